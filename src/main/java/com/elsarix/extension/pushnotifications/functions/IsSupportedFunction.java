/*
 * Returns the controller's isSupported answer as an ActionScript Boolean. When the context's v
 * flag is false, it returns false without calling the controller.
 */
package com.elsarix.extension.pushnotifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class IsSupportedFunction implements FREFunction
{
    public static String TAG = "IsSupportedFunction";

    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            PushNotificationsContext pushNotificationsContext = ((PushNotificationsContext) context);
            result = FREObject.newObject( pushNotificationsContext.v ? pushNotificationsContext.controller().isSupported() : false );
        }
        catch ( FREWrongThreadException e )
        {
            // Only FREWrongThreadException is caught here. Any other exception, such as a failed
            // cast of the context, propagates out of call.
            Errors.handleException( context, e );
        }
        return result;
    }

}
