/*
 * Asks the controller to check startup data when the context's v flag is true, and returns null on
 * every path.
 */
package com.elsarix.extension.pushnotifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class CheckStartupData implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            PushNotificationsContext pushContext = (PushNotificationsContext) context;

            if (pushContext.v)
                pushContext.controller().checkStartupData();
        }
        catch (Exception e)
        {
            // The context is passed to Errors along with the exception, as in several neighbouring
            // functions but not all of them.
            Errors.handleException( context, e );
        }
        return null;
    }

}
