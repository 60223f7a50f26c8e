/*
 * Native function that asks GoogleApiAvailability whether Google Play services is usable for the
 * current activity and returns the raw integer status code. The other availability functions
 * accept that code as their first argument.
 */
package com.elsarix.extension.playservices.base.functions.availability;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.google.android.gms.common.GoogleApiAvailability;

public class IsGooglePlayServicesAvailableFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
            int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable( context.getActivity() );
            result = FREObject.newObject( status );
        }
        catch (Exception e)
        {
            FREUtils.handleException( context, e );
        }

        return result;
    }

}
