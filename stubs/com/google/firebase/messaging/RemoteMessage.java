// Stand-in for Firebase Cloud Messaging's RemoteMessage (firebase-messaging), which is not served here.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A message as it reaches the device: the extras of the messaging intent. Data entries are the
 * plain extras; the notification block travels as "gcm.notification.*" extras.
 */
public class RemoteMessage
{
    static final String NOTIFICATION_PREFIX = "gcm.notification.";

    private final Bundle bundle;

    public RemoteMessage( Bundle bundle )
    {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getFrom()
    {
        return bundle.getString( "from" );
    }

    public Map<String, String> getData()
    {
        Map<String, String> data = new HashMap<String, String>();
        for (String key : bundle.keySet())
        {
            if (key.startsWith( "google." ) || key.startsWith( "gcm." ) || key.equals( "from" ) || key.equals( "collapse_key" )) continue;
            Object value = bundle.get( key );
            if (value instanceof String) data.put( key, (String)value );
        }
        return data;
    }

    public Notification getNotification()
    {
        for (String key : bundle.keySet())
        {
            if (key.startsWith( NOTIFICATION_PREFIX )) return new Notification();
        }
        return null;
    }

    public class Notification
    {
        public String getTitle()
        {
            return bundle.getString( NOTIFICATION_PREFIX + "title" );
        }

        public String getBody()
        {
            return bundle.getString( NOTIFICATION_PREFIX + "body" );
        }

        public String getSound()
        {
            return bundle.getString( NOTIFICATION_PREFIX + "sound" );
        }

        public String getIcon()
        {
            return bundle.getString( NOTIFICATION_PREFIX + "icon" );
        }

        public String getColor()
        {
            return bundle.getString( NOTIFICATION_PREFIX + "color" );
        }
    }
}
