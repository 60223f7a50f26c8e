// Stand-in for Google Play services' GoogleApiAvailability (play-services-base). This machine has
// no Google Play services app to ask, so it answers as a device that has an up-to-date one.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability
{
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance()
    {
        return instance;
    }

    public int isGooglePlayServicesAvailable( Context context )
    {
        return ConnectionResult.SUCCESS;
    }

    /** The errors a user can mend: installing, updating or enabling Google Play services. */
    public boolean isUserResolvableError( int errorCode )
    {
        return errorCode == ConnectionResult.SERVICE_MISSING
                || errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || errorCode == ConnectionResult.SERVICE_DISABLED;
    }
}
