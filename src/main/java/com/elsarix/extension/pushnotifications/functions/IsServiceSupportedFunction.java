/*
 * Tells ActionScript whether the controller supports a named service, and returns false when the
 * context's v flag is false.
 */
package com.elsarix.extension.pushnotifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class IsServiceSupportedFunction implements FREFunction
{

    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
            PushNotificationsContext pushNotificationsContext = ((PushNotificationsContext) context);
            // This starts as false, so a false v yields false without any argument being read.
            Boolean supported = false;

            if (pushNotificationsContext.v)
            {
                // args[0] must be a String. If the argument is absent or the wrong type, the
                // exception is handled below and the result stays null.
                String serviceName = args[0].getAsString();
                supported = pushNotificationsContext.controller().isServiceSupported( serviceName );
            }

            result = FREObject.newObject(supported);
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return result;
    }

}
