// Stand-in for the OneSignal SDK v4's OSNotificationOpenedResult (com.onesignal:OneSignal), which is not served here.
package com.onesignal;

public class OSNotificationOpenedResult
{
    private final OSNotification notification;
    private final OSNotificationAction action;

    OSNotificationOpenedResult( OSNotification notification, OSNotificationAction action )
    {
        this.notification = notification;
        this.action = action;
    }

    public OSNotification getNotification()
    {
        return notification;
    }

    public OSNotificationAction getAction()
    {
        return action;
    }
}
