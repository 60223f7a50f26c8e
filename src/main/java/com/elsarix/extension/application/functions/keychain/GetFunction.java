package com.elsarix.extension.application.functions.keychain;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

/**
 * Returns the value stored for key and service, or false when ctx.v is false. On any exception
 * the context is passed to Errors.handleException and null is returned.
 */
public class GetFunction implements FREFunction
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
                String service = args[1]==null?null:args[1].getAsString();
                result = FREObject.newObject( ctx.controller().keychain().get( key, service ) );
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
