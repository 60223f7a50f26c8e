/*
 * Passes a mode string from the first argument to ctx.keyboard().setAdjustMode and returns its
 * result wrapped as an FREObject; when ctx.v is false it returns false without reading any
 * argument.
 */
package com.elsarix.extension.application.functions.keyboard;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class SetAdjustModeFunction implements FREFunction
{
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            ApplicationContext ctx = (ApplicationContext)context;
            if (ctx.v)
            {
                // A missing or null first argument throws here, is caught below and leaves result
                // null.
                String mode = args[0].getAsString();
                result = FREObject.newObject( ctx.keyboard().setAdjustMode( mode ) );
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
