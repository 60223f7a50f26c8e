// Stand-in for Google Play services' availability checks (play-services-base): availability is
// read from the package manager, as a device does; error strings, resolvable errors and
// resolution intents are the served play-services-basement's.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

public class GoogleApiAvailability extends GoogleApiAvailabilityLight
{
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance()
    {
        return instance;
    }

    @Override
    public int isGooglePlayServicesAvailable( Context context )
    {
        try
        {
            // Only presence, enabled state and version are checked; Google's library also verifies
            // the Play services package signature and answers SERVICE_INVALID when it does not
            // match.
            PackageInfo info = context.getPackageManager().getPackageInfo( GOOGLE_PLAY_SERVICES_PACKAGE, 0 );
            if (info.applicationInfo != null && !info.applicationInfo.enabled) return ConnectionResult.SERVICE_DISABLED;
            return PackageInfoCompat.getLongVersionCode( info ) < GOOGLE_PLAY_SERVICES_VERSION_CODE
                    ? ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED : ConnectionResult.SUCCESS;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return ConnectionResult.SERVICE_MISSING;
        }
    }

    /** A dialog telling the error, whose button starts its resolution; null if it has none. */
    public Dialog getErrorDialog( final Activity activity, final int errorCode, final int requestCode,
                                  DialogInterface.OnCancelListener cancelListener )
    {
        if (!isUserResolvableError( errorCode )) return null;
        return new AlertDialog.Builder( activity )
                .setMessage( getErrorString( errorCode ) )
                .setOnCancelListener( cancelListener )
                .setPositiveButton( android.R.string.ok, ( dialog, which ) -> {
                    PendingIntent resolution = getErrorResolutionPendingIntent( activity, errorCode, requestCode );
                    try
                    {
                        if (resolution != null) activity.startIntentSenderForResult( resolution.getIntentSender(), requestCode, null, 0, 0, 0 );
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                } )
                .create();
    }

    /** A notification telling the error, which opens its resolution. */
    public void showErrorNotification( Context context, int errorCode )
    {
        PendingIntent resolution = getErrorResolutionPendingIntent( context, errorCode, 0 );
        NotificationManager manager = context.getSystemService( NotificationManager.class );
        manager.createNotificationChannel( new NotificationChannel( GOOGLE_PLAY_SERVICES_PACKAGE, "Google Play services",
                NotificationManager.IMPORTANCE_DEFAULT ) );
        manager.notify( errorCode, new android.app.Notification.Builder( context, GOOGLE_PLAY_SERVICES_PACKAGE )
                .setSmallIcon( android.R.drawable.stat_sys_warning )
                .setContentTitle( getErrorString( errorCode ) )
                .setContentIntent( resolution )
                .setAutoCancel( true )
                .build() );
    }
}
