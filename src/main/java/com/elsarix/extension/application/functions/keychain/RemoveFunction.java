/*
 * Removes a keychain entry named by a key and an optional service through
 * ctx.controller().keychain().remove and returns its boolean success; when ctx.v is false it
 * returns false.
 */
package com.elsarix.extension.application.functions.keychain;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class RemoveFunction implements FREFunction
{
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            ApplicationContext ctx = (ApplicationContext)context;
            if (ctx.v)
            {
                String key = args[0].getAsString();
                // A null second argument is allowed and passed on as a null service, while a null
                // first argument throws and is caught below, returning null.
                String service = args[1]==null?null:args[1].getAsString();
                boolean success = ctx.controller().keychain().remove( key, service );
                result = FREObject.newObject( success );
            }
            else
            {
                result = FREObject.newObject( false );
            }
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }
        return result;
    }
}
