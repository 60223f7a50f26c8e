/*
 * Reads a boolean setting named by the first argument from ctx.controller().settings() and returns
 * it as an FREObject; when ctx.v is false it returns false, so a false result does not by itself
 * show that ctx.v was true.
 */
package com.elsarix.extension.application.functions.settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class GetBooleanFunction implements FREFunction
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
                boolean value = ctx.controller().settings().getBoolean( key );
                result = FREObject.newObject( value );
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
