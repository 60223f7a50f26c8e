// Stand-in for the Firebase Cloud Messaging server, which cannot be reached from here.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * The server's side, for a test or the host example to hand it a message:
 * push(context, {"to": token or "/topics/name" (this device's token when left out),
 * "notification": {"title", "body", "sound", "icon", "color"}, "data": {key: value}}).
 * A message reaches the device only when it is addressed to the token the device holds or to a
 * topic it subscribed to; it then starts the application's messaging service, as FCM does.
 */
public class StandInServer
{
    private static int messageCount = 0;

    /** True when the message was delivered to this device. */
    public static boolean push( Context context, String json ) throws JSONException
    {
        JSONObject message = new JSONObject( json );
        String token = FirebaseMessaging.preferences( context ).getString( FirebaseMessaging.KEY_TOKEN, null );
        if (token == null) return false;
        String to = message.optString( "to", token );
        String from;
        if (to.startsWith( "/topics/" ))
        {
            if (!FirebaseMessaging.topics( context ).contains( to.substring( 8 ) )) return false;
            from = to;
        }
        else if (to.equals( token ))
        {
            List<FirebaseApp> apps = FirebaseApp.getApps( context );
            from = apps.isEmpty() ? null : apps.get( 0 ).getOptions().getGcmSenderId();
        }
        else
        {
            return false;
        }

        Intent intent = new Intent( FirebaseMessagingService.ACTION );
        intent.putExtra( "google.message_id", "0:" + System.currentTimeMillis() + "%" + (++messageCount) );
        intent.putExtra( "google.sent_time", System.currentTimeMillis() );
        intent.putExtra( "from", from );
        JSONObject data = message.optJSONObject( "data" );
        if (data != null)
        {
            for (Iterator<String> keys = data.keys(); keys.hasNext(); )
            {
                String key = keys.next();
                intent.putExtra( key, data.get( key ).toString() );
            }
        }
        JSONObject notification = message.optJSONObject( "notification" );
        if (notification != null)
        {
            for (Iterator<String> keys = notification.keys(); keys.hasNext(); )
            {
                String key = keys.next();
                intent.putExtra( RemoteMessage.NOTIFICATION_PREFIX + key, notification.getString( key ) );
            }
        }
        return deliver( context, intent );
    }

    /** The server replaces the device's token; the messaging service hears of the new one. */
    public static String refreshToken( Context context )
    {
        String token = FirebaseMessaging.newToken( context );
        deliver( context, new Intent( FirebaseMessagingService.ACTION ).putExtra( FirebaseMessagingService.EXTRA_TOKEN, token ) );
        return token;
    }

    private static boolean deliver( Context context, Intent intent )
    {
        intent.setPackage( context.getPackageName() );
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices( intent, 0 );
        if (services.isEmpty()) return false;
        intent.setClassName( services.get( 0 ).serviceInfo.packageName, services.get( 0 ).serviceInfo.name );
        return context.startService( intent ) != null;
    }
}
