/*
 * Asks the notifications controller to request authorisation and returns its boolean result as an
 * FREObject. The value is only what requestAuthorisation returns at call time. Any exception goes
 * to Errors.handleException.
 */
package com.elsarix.extension.notifications.functions.authorisation;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.notifications.NotificationsContext;
import com.elsarix.extension.notifications.utils.Errors;

public class RequestAuthorisationFunction
        implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            NotificationsContext c = (NotificationsContext) context;
            // When c.valid is false no request is made and false is returned at once.
            result = FREObject.newObject( c.valid ? c.controller().requestAuthorisation() : false );
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }
        // Stays null when the cast or the controller call throws, so the caller must cope with a
        // null return.
        return result;
    }
}
