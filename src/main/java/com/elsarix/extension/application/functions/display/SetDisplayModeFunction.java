/*
 * Passes a mode string and a device model string to display().setDisplayMode and returns its
 * boolean result, or false when ctx.v is false.
 */
package com.elsarix.extension.application.functions.display;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class SetDisplayModeFunction implements FREFunction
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
                // Arguments are read only after the ctx.v check; if fewer than two are given, the
                // exception goes to Errors and the method returns null.
                String mode = args[0].getAsString();
                String deviceModel = args[1].getAsString();
                result = ctx.display().setDisplayMode( mode, deviceModel );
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
