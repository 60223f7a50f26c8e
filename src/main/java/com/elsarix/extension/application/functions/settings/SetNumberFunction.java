/*
 * Stores a double setting, with the key from args[0] and the value from args[1].getAsDouble(), and
 * returns the success of settings().setNumber as an FREObject, or false when ctx.v is false.
 */
package com.elsarix.extension.application.functions.settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class SetNumberFunction implements FREFunction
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
                // A null second argument throws here rather than being treated as absent, so
                // result stays null after Errors.handleException; SetObjectFunction and
                // SetStringFunction instead accept null values.
                double value = args[1].getAsDouble();
                boolean success = ctx.controller().settings().setNumber( key, value );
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
