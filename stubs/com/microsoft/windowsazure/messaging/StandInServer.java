// Stand-in for the Azure Notification Hubs service, which cannot be reached from here.
package com.microsoft.windowsazure.messaging;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The hub's side, for a test or the host example to hand it a push:
 * push(context, {"hub": path, "tag": tag (any registration when left out), "notification": {...},
 * "data": {...}}). The hub sends it through FCM to the push handle of this device's registration.
 */
public class StandInServer
{
    /** True when the push was delivered. */
    public static boolean push( Context context, String json ) throws Exception
    {
        JSONObject message = new JSONObject( json );
        JSONObject registration = NotificationHub.registration( context, message.getString( "hub" ) );
        if (registration == null) return false;
        if (message.has( "tag" ))
        {
            JSONArray tags = registration.getJSONArray( "tags" );
            boolean tagged = false;
            for (int i = 0; i < tags.length(); i++) tagged |= tags.getString( i ).equals( message.getString( "tag" ) );
            if (!tagged) return false;
        }
        message.remove( "hub" );
        message.remove( "tag" );
        message.put( "to", registration.getString( "handle" ) );
        return com.google.firebase.messaging.StandInServer.push( context, message.toString() );
    }
}
