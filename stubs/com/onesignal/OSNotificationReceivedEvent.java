// Stand-in for the OneSignal SDK v4's OSNotificationReceivedEvent (com.onesignal:OneSignal), which is not served here.
package com.onesignal;

import java.util.function.Consumer;

/**
 * A notification handed to the application before it is shown: complete(notification) lets it
 * go on (changed or not), complete(null) drops it. Only the first complete counts.
 */
public class OSNotificationReceivedEvent
{
    private final OSNotification notification;
    private Consumer<OSNotification> next;

    OSNotificationReceivedEvent( OSNotification notification, Consumer<OSNotification> next )
    {
        this.notification = notification;
        this.next = next;
    }

    public OSNotification getNotification()
    {
        return notification;
    }

    public synchronized void complete( OSNotification notification )
    {
        if (next == null) return;
        Consumer<OSNotification> n = next;
        next = null;
        n.accept( notification );
    }
}
