/*
 * Asks the controller to open device settings and returns its Boolean outcome to ActionScript.
 * With the context's v flag false, nothing is opened and false is returned.
 */
package com.elsarix.extension.pushnotifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class OpenDeviceSettingsFunction implements FREFunction
{

    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {

            PushNotificationsContext pushNotificationsContext = ((PushNotificationsContext) context);

            result = FREObject.newObject( pushNotificationsContext.v ? pushNotificationsContext.controller().openDeviceSettings() : false );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        // This is null, not false, when an exception was handled above.
        return result;
    }

}
