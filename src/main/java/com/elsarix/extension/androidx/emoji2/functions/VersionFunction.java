/*
 * Native function that returns Emoji2.VERSION as an ActionScript string. Any exception while
 * creating the value is reported as an extension:error event on the calling context, and the call
 * then returns null.
 */
package com.elsarix.extension.androidx.emoji2.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.androidx.emoji2.Emoji2;
import com.elsarix.extension.androidx.emoji2.utils.Errors;

public class VersionFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext pContext, FREObject[] pArgs )
    {
        FREObject result = null;

        try
        {
            result = FREObject.newObject( Emoji2.VERSION );
        }
        catch (Exception e)
        {
            Errors.handleException( (IExtensionContext)pContext, e );
        }

        return result;
    }

}
