/*
 * Hands ActionScript the controller's service token as a String. When the context's v flag is
 * false, it returns an empty String and leaves the controller untouched.
 */
package com.elsarix.extension.pushnotifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class GetServiceTokenFunction implements FREFunction
{
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            PushNotificationsContext pushNotificationsContext = ((PushNotificationsContext) context);
            result = FREObject.newObject( pushNotificationsContext.v ? pushNotificationsContext.controller().getServiceToken() : "" );
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }
        // If an exception was handled, ActionScript receives null instead of a String.
        return result;
    }
}
