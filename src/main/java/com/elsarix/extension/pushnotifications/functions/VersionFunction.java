/*
 * Returns the static VERSION value of PushNotificationsContext to ActionScript without reading v
 * or any argument.
 */
package com.elsarix.extension.pushnotifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class VersionFunction implements FREFunction
{
    public static String TAG = "VersionFunction";

    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            result = FREObject.newObject( PushNotificationsContext.VERSION );
        }
        catch (FREWrongThreadException e)
        {
            // Only FREWrongThreadException, which the runtime raises for calls made off its own
            // thread, is caught, and the result is then null.
            Errors.handleException( context, e );
        }
        return result;
    }

}
