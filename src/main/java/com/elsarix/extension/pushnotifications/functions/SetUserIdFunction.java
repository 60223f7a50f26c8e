/*
 * Forwards a user id and its type, both ActionScript Strings, to the controller's setUserId when
 * the context's v flag is true, and returns null.
 */
package com.elsarix.extension.pushnotifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;

public class SetUserIdFunction implements FREFunction
{

    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            PushNotificationsContext pushNotificationsContext = ((PushNotificationsContext) context);

            if (pushNotificationsContext.v)
            {
                // Two arguments are read in order, id then type. If either is absent or not a
                // String, the exception is discarded and setUserId is not called.
                String id   = args[0].getAsString();
                String type = args[1].getAsString();

                pushNotificationsContext.controller().setUserId( id, type );
            }

        }
        catch (Exception e)
        {

        }
        return null;
    }

}
