// Stand-in for the OneSignal SDK v4's OSSubscriptionStateChanges (com.onesignal:OneSignal), which is not served here.
package com.onesignal;

public class OSSubscriptionStateChanges
{
    private final OSSubscriptionState from;
    private final OSSubscriptionState to;

    OSSubscriptionStateChanges( OSSubscriptionState from, OSSubscriptionState to )
    {
        this.from = from;
        this.to = to;
    }

    public OSSubscriptionState getFrom()
    {
        return from;
    }

    public OSSubscriptionState getTo()
    {
        return to;
    }
}
