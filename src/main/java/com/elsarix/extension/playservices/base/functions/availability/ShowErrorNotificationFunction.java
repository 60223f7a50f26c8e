/*
 * Native function that posts the Google Play services system notification for the status code in
 * the first argument, using the current activity as context. It returns nothing to AIR, and
 * failures go to FREUtils.handleException.
 */
package com.elsarix.extension.playservices.base.functions.availability;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.google.android.gms.common.GoogleApiAvailability;

public class ShowErrorNotificationFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        try
        {
            int status = args[0].getAsInt();
            GoogleApiAvailability.getInstance().showErrorNotification( context.getActivity(), status );
        }
        catch (Exception e)
        {
            FREUtils.handleException( context, e );
        }

        return null;
    }

}
