/*
 * Hands ActionScript the static IMPLEMENTATION value of PushNotificationsContext. Unlike most
 * functions here, it reads no context state and does not check v.
 */
package com.elsarix.extension.pushnotifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class ImplementationFunction implements FREFunction
{
    public static String TAG = "ImplementationFunction";

    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            result = FREObject.newObject( PushNotificationsContext.IMPLEMENTATION );
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }
        // This is null if newObject threw and the error went to Errors.
        return result;
    }

}
