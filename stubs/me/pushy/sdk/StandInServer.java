// Stand-in for the Pushy server, which cannot be reached from here.
package me.pushy.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * The server's side, for a test or the host example to hand it a push:
 * push(context, {"to": token (this device's when left out), "data": {key: value}}). It reaches the
 * device only when addressed to its token while the device listens; the data then comes as the
 * extras of a "pushy.me" broadcast to the application's receivers, as Pushy sends it.
 */
public class StandInServer
{
    /** True when the push was delivered. */
    public static boolean push( Context context, String json ) throws JSONException
    {
        JSONObject message = new JSONObject( json );
        String token = Pushy.preferences( context ).getString( Pushy.KEY_TOKEN, null );
        if (token == null || Pushy.listening != context.getApplicationContext() || !message.optString( "to", token ).equals( token )) return false;

        Intent intent = new Intent( "pushy.me" ).setPackage( context.getPackageName() );
        JSONObject data = message.optJSONObject( "data" );
        if (data != null)
        {
            for (Iterator<String> keys = data.keys(); keys.hasNext(); )
            {
                String key = keys.next();
                intent.putExtra( key, data.get( key ).toString() );
            }
        }
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers( intent, 0 );
        for (ResolveInfo receiver : receivers)
        {
            context.sendBroadcast( new Intent( intent ).setClassName( receiver.activityInfo.packageName, receiver.activityInfo.name ) );
        }
        return !receivers.isEmpty();
    }
}
