/*
 * Forwards an ActionScript call to the controller's cancelAll, but only when the context's v flag
 * is true. Every path returns null, so ActionScript gets no result.
 */
package com.elsarix.extension.pushnotifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class CancelAllFunction implements FREFunction
{

    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            PushNotificationsContext pushNotificationsContext = ((PushNotificationsContext) context);
            // When v is false, nothing happens and no error is reported.
            if (pushNotificationsContext.v)
                pushNotificationsContext.controller().cancelAll();
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return null;
    }

}
