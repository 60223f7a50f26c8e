/*
 * Answers a runtime call with a boolean saying whether the context's social controller supports
 * the network named in the first argument; when ctx.v is false the argument is not read and false
 * is returned.
 */
package com.elsarix.extension.share.functions.social;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.share.ShareContext;
import com.elsarix.extension.share.utils.Errors;

public class IsNetworkSupportedFunction
        implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
            ShareContext ctx = (ShareContext) context;

            boolean supported = false;
            if ( ctx.v )
            {
                String network = args[0].getAsString();
                supported = ctx.socialController().isNetworkSupported( network );
            }

            result = FREObject.newObject( supported );

        }
        catch (Exception e)
        {
            // On any exception, including a missing argument, result stays null, so the caller
            // receives null rather than false.
            Errors.handleException( e );
        }

        return result;
    }

}
