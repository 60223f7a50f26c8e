/*
 * Native function that returns Emoji2.IMPLEMENTATION as an ActionScript string. If creating the
 * value fails, the error is reported through the calling context as an extension:error event, and
 * null is returned instead.
 */
package com.elsarix.extension.androidx.emoji2.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.androidx.emoji2.Emoji2;
import com.elsarix.extension.androidx.emoji2.utils.Errors;

public class ImplementationFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext pContext, FREObject[] pArgs )
    {
        FREObject result = null;

        try
        {
            result = FREObject.newObject( Emoji2.IMPLEMENTATION );
        }
        catch (Exception e)
        {
            Errors.handleException( (IExtensionContext)pContext, e );
        }

        return result;
    }
    
}
