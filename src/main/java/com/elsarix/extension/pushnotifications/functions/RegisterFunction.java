/*
 * Starts registration through the controller when the context's v flag is set, and returns null. A
 * failure is reported both to Errors and as an ActionScript status event.
 */
package com.elsarix.extension.pushnotifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.events.PushNotificationEvent;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class RegisterFunction implements FREFunction
{

    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            PushNotificationsContext pushNotificationsContext = ((PushNotificationsContext) context);
            if (pushNotificationsContext.v)
            {
                pushNotificationsContext.controller().register();
            }
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
            // ActionScript listeners receive ERROR as the status event code and the exception
            // message as its level.
            context.dispatchStatusEventAsync( PushNotificationEvent.ERROR, e.getMessage() );
        }
        return null;
    }

}
