/*
 * Forwards an ActionScript request for access to the controller and returns its boolean result.
 * When ctx.v is false it returns false without asking.
 */
package com.elsarix.extension.application.functions.auth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class RequestAccessFunction implements FREFunction
{
    public static final String TAG = "RequestAccessFunction";

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
            ApplicationContext   ctx = (ApplicationContext)context;
            // False is the fallback whenever the ctx.v check fails.
            boolean                 r = false;
            if (ctx.v)
            {
                r = ctx.controller().requestAccess();
            }
            result = FREObject.newObject( r );
        }
        catch (Exception e)
        {
            // An exception from the cast, the controller or FREObject.newObject goes to
            // Errors.handleException, and null is returned.
            Errors.handleException( e );
        }
        return result;
    }


}
