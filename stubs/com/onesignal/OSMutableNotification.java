// Stand-in for the OneSignal SDK v4's OSMutableNotification (com.onesignal:OneSignal), which is not served here.
package com.onesignal;

import androidx.core.app.NotificationCompat;

/** A copy of a notification whose display the application may extend before it is shown. */
public class OSMutableNotification extends OSNotification
{
    NotificationCompat.Extender extender;

    OSMutableNotification( OSNotification notification )
    {
        super( notification.toJSONObject() );
    }

    public void setExtender( NotificationCompat.Extender extender )
    {
        this.extender = extender;
    }
}
