// Stand-in for the OneSignal SDK v4's OSSubscriptionStateChanges (com.onesignal:OneSignal), which is not served here.
package com.onesignal;

public class OSSubscriptionStateChanges
{
    private final OSSubscriptionState to;

    OSSubscriptionStateChanges( OSSubscriptionState to )
    {
        this.to = to;
    }

    public OSSubscriptionState getTo()
    {
        return to;
    }
}
