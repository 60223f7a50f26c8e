/*
 * Passes the user's consent choice from ActionScript to the controller and returns the
 * controller's Boolean result. It returns false when the context's v flag is false.
 */
package com.elsarix.extension.pushnotifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class ProvideUserConsentFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
            PushNotificationsContext pushNotificationsContext = ((PushNotificationsContext) context);
            boolean consented = false;

            if (pushNotificationsContext.v)
            {
                // args[0] is read as a Boolean only after v passes. If the argument is absent or
                // the wrong type, the exception is handled below and the result stays null.
                boolean allow = args[0].getAsBool();
                consented = pushNotificationsContext.controller().provideUserConsent( allow );
            }

            result = FREObject.newObject( consented );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return result;
    }

}
