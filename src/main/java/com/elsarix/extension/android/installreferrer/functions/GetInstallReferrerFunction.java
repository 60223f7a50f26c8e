/*
 * ActionScript entry that starts the referrer lookup; the result comes back later as an event.
 */
package com.elsarix.extension.android.installreferrer.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.android.installreferrer.InstallreferrerContext;
import com.elsarix.extension.android.installreferrer.utils.Errors;

public class GetInstallReferrerFunction
    implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        // A context of another class makes the cast throw, and that error is routed to the error
        // handler.
        try
        {
            ((InstallreferrerContext) context).controller().getInstallReferrer();
        }
        catch (Exception e)
        {
            Errors.handleException(context, e);
        }
        // Returns null because the referrer is delivered through COMPLETE, FEATURE_NOT_SUPPORTED
        // or SERVICE_UNAVAILABLE events.
        return null;
    }
}
