/*
 * Returns the controller's device token to ActionScript as a String. When the context's v flag is
 * false, it returns an empty String and the controller is not consulted.
 */
package com.elsarix.extension.pushnotifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class GetDeviceTokenFunction implements FREFunction
{
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            PushNotificationsContext pushNotificationsContext = ((PushNotificationsContext) context);
            result = FREObject.newObject( pushNotificationsContext.v ? pushNotificationsContext.controller().getDeviceToken() : "" );
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }
        // This is null rather than an empty String if the call above threw.
        return result;
    }
}
