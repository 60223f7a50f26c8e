// Stand-in for the OneSignal SDK v4's OSNotification (com.onesignal:OneSignal), which is not served here.
package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * A received notification, held as its JSON form: notificationId, androidNotificationId, title,
 * body, additionalData, sound, groupKey, actionButtons ([{id, text}]).
 */
public class OSNotification
{
    final JSONObject json;
    List<OSNotification> groupedNotifications;

    OSNotification( JSONObject json )
    {
        try
        {
            this.json = new JSONObject( json.toString() );
        }
        catch (JSONException e)
        {
            throw new IllegalArgumentException( e );
        }
    }

    public List<OSNotification> getGroupedNotifications()
    {
        return groupedNotifications;
    }

    public String getGroupKey()
    {
        return json.optString( "groupKey", null );
    }

    public String getSound()
    {
        return json.optString( "sound", null );
    }

    public OSMutableNotification mutableCopy()
    {
        return new OSMutableNotification( this );
    }

    public JSONObject toJSONObject()
    {
        return json;
    }

    int androidNotificationId()
    {
        return json.optInt( "androidNotificationId" );
    }
}
