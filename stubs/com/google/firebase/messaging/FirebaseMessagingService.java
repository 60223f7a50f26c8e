// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging), which is
// not served here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The application's messaging service. The system starts it with a
 * "com.google.firebase.MESSAGING_EVENT" intent (StandInServer sends them): a new token comes as
 * the extra "token", a message as the other extras.
 */
public class FirebaseMessagingService extends Service
{
    static final String ACTION = "com.google.firebase.MESSAGING_EVENT";
    static final String EXTRA_TOKEN = "token";

    @Override
    public int onStartCommand( Intent intent, int flags, int startId )
    {
        if (intent != null && ACTION.equals( intent.getAction() ))
        {
            if (intent.hasExtra( EXTRA_TOKEN ))
            {
                onNewToken( intent.getStringExtra( EXTRA_TOKEN ) );
            }
            else
            {
                onMessageReceived( new RemoteMessage( intent.getExtras() ) );
            }
        }
        stopSelf( startId );
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind( Intent intent )
    {
        return null;
    }

    public void onMessageReceived( RemoteMessage message )
    {
    }

    public void onNewToken( String token )
    {
    }
}
