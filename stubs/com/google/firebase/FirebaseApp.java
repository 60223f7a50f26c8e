// Stand-in for Firebase's FirebaseApp (firebase-common), which is not served here.
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The default Firebase app. It is made once, the first time it is asked for, from the string
 * resources that the google-services values put in the application (google_app_id and
 * gcm_defaultSenderId); without google_app_id there is none.
 */
public class FirebaseApp
{
    private static final List<FirebaseApp> apps = new ArrayList<FirebaseApp>();
    private static boolean initialised = false;
    private static Context applicationContext;

    private final FirebaseOptions options;

    private FirebaseApp( FirebaseOptions options )
    {
        this.options = options;
    }

    public static synchronized List<FirebaseApp> getApps( Context context )
    {
        if (!initialised || applicationContext != context.getApplicationContext())
        {
            // made once a process (a new application is a new process)
            initialised = true;
            apps.clear();
            applicationContext = context.getApplicationContext();
            String appId = string( context, "google_app_id" );
            if (appId != null && appId.length() > 0)
            {
                apps.add( new FirebaseApp( new FirebaseOptions( appId, string( context, "gcm_defaultSenderId" ) ) ) );
            }
        }
        return new ArrayList<FirebaseApp>( apps );
    }

    /**
     * The default app, as Firebase's start-up provider makes it when the process starts; null
     * when the application has no google-services values.
     */
    public static synchronized FirebaseApp getDefault()
    {
        try
        {
            List<FirebaseApp> current = getApps( (Context)Class.forName( "android.app.ActivityThread" ).getMethod( "currentApplication" ).invoke( null ) );
            return current.isEmpty() ? null : current.get( 0 );
        }
        catch (ReflectiveOperationException e)
        {
            return null;
        }
    }

    public Context getApplicationContext()
    {
        return applicationContext;
    }

    public FirebaseOptions getOptions()
    {
        return options;
    }

    private static String string( Context context, String name )
    {
        int id = context.getResources().getIdentifier( name, "string", context.getPackageName() );
        return id == 0 ? null : context.getString( id );
    }
}
