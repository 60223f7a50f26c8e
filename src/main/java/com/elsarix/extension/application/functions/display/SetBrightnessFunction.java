/*
 * Forwards a brightness number and a force flag from the runtime to display().setBrightness and
 * returns its boolean result; when ctx.v is false it reads no arguments and returns false.
 */
package com.elsarix.extension.application.functions.display;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class SetBrightnessFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            ApplicationContext ctx = (ApplicationContext) context;

            boolean result = false;
            if ( ctx.v )
            {
                // Both arguments are required, and a missing entry throws inside the try, so the
                // caller gets null rather than false.
                double brightness = args[0].getAsDouble();
				boolean force = args[1].getAsBool();
				result = ctx.display().setBrightness( brightness, force );
            }
            return FREObject.newObject( result );
        } 
        catch (Exception e)
        {
            Errors.handleException(e);
        }
        return null;
    }

}
