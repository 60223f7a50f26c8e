/*
 * Returns the controller's authorisation status to ActionScript as a string. When ctx.v is false
 * the controller is not asked and the reply is the empty string.
 */
package com.elsarix.extension.application.functions.auth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class AuthorisationStatusFunction implements FREFunction
{
    public static final String TAG = "AuthorisationStatusFunction";

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
            ApplicationContext   ctx = (ApplicationContext)context;
            // The empty string is the fallback returned whenever the ctx.v check fails.
            String                 r = "";
            if (ctx.v)
            {
                r = ctx.controller().authorisationStatus();
            }
            result = FREObject.newObject( r );
        }
        catch (Exception e)
        {
            // Any exception, including a failed cast of context to ApplicationContext, is reported
            // through Errors.handleException and null is returned.
            Errors.handleException( e );
        }
        return result;
    }


}
