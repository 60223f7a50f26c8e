/*
 * Returns to ActionScript, as a Boolean, whether the controller reports it can open device
 * settings. When the context's v flag is false, the controller is never called and the answer is
 * false.
 */
package com.elsarix.extension.pushnotifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class CanOpenDeviceSettingsFunction implements FREFunction
{
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            PushNotificationsContext pushNotificationsContext = ((PushNotificationsContext) context);
            result = FREObject.newObject( pushNotificationsContext.v ? pushNotificationsContext.controller().canOpenDeviceSettings() : false );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        // This is still null if an exception was handled above.
        return result;
    }

}
