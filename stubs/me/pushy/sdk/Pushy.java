// Stand-in for the Pushy SDK (me.pushy:sdk), whose server cannot be reached from here. The
// device token is made and kept on the device (preferences file "elsarix_standin_pushy").
package me.pushy.sdk;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.UUID;

/**
 * register gives the device its token (blocking, as the real call does: call it off the main
 * thread); listen opens the device's connection, through which StandInServer's pushes arrive.
 */
public class Pushy
{
    static final String PREFERENCES = "elsarix_standin_pushy";
    static final String KEY_TOKEN = "token";

    /** The application whose connection is open. */
    static Context listening;

    public static void listen( Context context )
    {
        listening = context.getApplicationContext();
    }

    public static synchronized String register( Context context ) throws PushyException
    {
        if (!declares( context, Manifest.permission.INTERNET ))
        {
            throw new PushyException( "The Pushy server cannot be reached without the INTERNET permission" );
        }
        SharedPreferences preferences = preferences( context );
        String token = preferences.getString( KEY_TOKEN, null );
        if (token == null)
        {
            token = UUID.randomUUID().toString().replace( "-", "" ).substring( 0, 22 );
            preferences.edit().putString( KEY_TOKEN, token ).commit();
        }
        return token;
    }

    /** INTERNET is granted at install to an application that asks for it in its manifest. */
    private static boolean declares( Context context, String permission )
    {
        try
        {
            String[] requested = context.getPackageManager().getPackageInfo( context.getPackageName(), PackageManager.GET_PERMISSIONS ).requestedPermissions;
            return requested != null && Arrays.asList( requested ).contains( permission );
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    static SharedPreferences preferences( Context context )
    {
        return context.getSharedPreferences( PREFERENCES, Context.MODE_PRIVATE );
    }
}
