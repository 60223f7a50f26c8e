/*
 * Calls settings().openSettingsScreen() when ctx.v is true and returns its boolean outcome, or
 * false otherwise; no arguments are read.
 */
package com.elsarix.extension.application.functions.settings;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class OpenSettingsScreenFunction implements FREFunction
{
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            ApplicationContext ctx = (ApplicationContext)context;
            if (ctx.v)
            {
                boolean success = ctx.controller().settings().openSettingsScreen();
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
