/*
 * Returns the interface style string from display().userInterfaceStyle(); when ctx.v is false it
 * answers "light" without calling display().
 */
package com.elsarix.extension.application.functions.display;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class UserInterfaceStyleFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            ApplicationContext ctx = (ApplicationContext) context;

            String style = "light";
            if ( ctx.v )
            {
            	style = ctx.display().userInterfaceStyle();
            }
            // The string from display() is passed to the runtime unchanged, with no mapping or
            // check against known values.
            return FREObject.newObject( style );
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
        return null;
    }

}
