// Stand-in for the OneSignal server, which cannot be reached from here.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

import java.util.UUID;

/**
 * The server's side, for a test or the host example to hand it a push:
 * push(context, {"to": user id (this device's when left out), "title", "body", "data": {...},
 * "sound", "groupKey", "buttons": [{"id", "text"}]}). It reaches the device only when the SDK
 * has started there and push is not disabled. publishInAppMessage({"trigger": {"key", "value"},
 * "clickName", "clickUrl", "closesMessage"}) makes an in-app message shown when its trigger holds;
 * clickInAppMessage() is the user's tap on the one shown.
 */
public class StandInServer
{
    private static int count = 0;

    /** True when the push was delivered. */
    public static boolean push( Context context, String json ) throws Exception
    {
        JSONObject message = new JSONObject( json );
        if (OneSignal.context == null || !OneSignal.subscribed()) return false;
        String userId = OneSignal.getDeviceState().getUserId();
        if (!message.optString( "to", userId ).equals( userId )) return false;

        JSONObject notification = new JSONObject()
                .put( "notificationId", UUID.randomUUID().toString() )
                .put( "androidNotificationId", 0x5100 + 16 * (++count) )
                .put( "title", message.optString( "title" ) )
                .put( "body", message.optString( "body" ) )
                .put( "additionalData", message.optJSONObject( "data" ) )
                .put( "sound", message.optString( "sound", null ) )
                .put( "groupKey", message.optString( "groupKey", null ) )
                .put( "actionButtons", message.optJSONArray( "buttons" ) );
        OneSignal.received( new OSNotification( notification ) );
        return true;
    }

    public static void publishInAppMessage( String json ) throws Exception
    {
        OneSignal.inAppMessages.add( new JSONObject( json ) );
        OneSignal.showInAppMessage();
    }

    /** False when no in-app message is shown. */
    public static boolean clickInAppMessage()
    {
        if (OneSignal.inAppMessageShown == null) return false;
        OneSignal.inAppMessageClicked();
        return true;
    }
}
