// Stand-in for the OneSignal SDK v4's OSDeviceState (com.onesignal:OneSignal), which is not served here.
package com.onesignal;

public class OSDeviceState
{
    private final OSSubscriptionState state;

    OSDeviceState( OSSubscriptionState state )
    {
        this.state = state;
    }

    public boolean isSubscribed()
    {
        return state.isSubscribed();
    }

    public String getUserId()
    {
        return state.getUserId();
    }

    public String getPushToken()
    {
        return state.getPushToken();
    }
}
