/*
 * Stores a password under a key and an optional service via ctx.controller().keychain().set and
 * returns the boolean it reports, or false when ctx.v is false; exceptions go to
 * Errors.handleException with the context and yield null.
 */
package com.elsarix.extension.application.functions.keychain;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class SetFunction implements FREFunction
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
                String password = args[1].getAsString();
                // Only the third argument may be null: ("k", "p", null) calls set("k", "p", null),
                // but a null first or second argument throws.
                String service = args[2]==null?null:args[2].getAsString();
                boolean success = ctx.controller().keychain().set( key, password, service );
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
