/*
 * Returns a string setting read by settings().getString for the first argument's key; a false
 * ctx.v skips the lookup and returns the initial value of value.
 */
package com.elsarix.extension.application.functions.settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class GetStringFunction implements FREFunction
{
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            ApplicationContext ctx = (ApplicationContext)context;
            String value = "";
            if (ctx.v)
            {
                String key = args[0].getAsString();
                value = ctx.controller().settings().getString( key );
            }
            result = FREObject.newObject( value );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return result;
    }
}
