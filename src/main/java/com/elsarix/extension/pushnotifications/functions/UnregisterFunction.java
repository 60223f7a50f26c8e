/*
 * Unregisters through the controller when the context's v flag is true, and returns null on every
 * path. Any exception is passed to Errors together with the context.
 */
package com.elsarix.extension.pushnotifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class UnregisterFunction implements FREFunction
{
    public static String TAG = "UnregisterFunction";

    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            PushNotificationsContext pushContext = (PushNotificationsContext) context;

            // A false v skips the call silently, with no error reported.
            if (pushContext.v)
                pushContext.controller().unregister();
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }
        return null;
    }

}
