/*
 * Stores an int setting named by the first argument with the second argument's getAsInt value,
 * returning the success flag from settings().setInt, or false when ctx.v is false.
 */
package com.elsarix.extension.application.functions.settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class SetIntFunction implements FREFunction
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
                // Both arguments are required; a null or non-numeric second argument throws, is
                // passed to Errors.handleException and makes call() return null.
                int value = args[1].getAsInt();
                boolean success = ctx.controller().settings().setInt( key, value );
                result = FREObject.newObject( success );
            }
            else
            {
                result = FREObject.newObject( false );
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return result;
    }
}
