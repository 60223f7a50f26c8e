/*
 * Passes an ActionScript integer to the badge controller's setBadgeNumber, rather than the main
 * controller, when the context's v flag is true. Null is returned on every path.
 */
package com.elsarix.extension.pushnotifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;

public class SetBadgeNumberFunction implements FREFunction
{

    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            PushNotificationsContext pushNotificationsContext = ((PushNotificationsContext) context);
            if (pushNotificationsContext.v)
            {
                // args[0] is read as an int. Any exception here or in the call is discarded
                // without reaching Errors.
                int badgeCount = args[0].getAsInt();
                pushNotificationsContext.badgeController().setBadgeNumber( badgeCount );
            }
        }
        catch (Exception e)
        {

        }
        return null;
    }

}
