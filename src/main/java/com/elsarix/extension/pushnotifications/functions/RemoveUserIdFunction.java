/*
 * Asks the controller to remove the user id when the context's v flag is true, and returns null.
 */
package com.elsarix.extension.pushnotifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;

public class RemoveUserIdFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            PushNotificationsContext pushNotificationsContext = ((PushNotificationsContext) context);
            if (pushNotificationsContext.v)
            {
                pushNotificationsContext.controller().removeUserId();
            }
        }
        catch (Exception e)
        {

        }
        // Any exception, including a failed cast, ends in the empty catch above, so callers cannot
        // tell whether the removal happened.
        return null;
    }

}
