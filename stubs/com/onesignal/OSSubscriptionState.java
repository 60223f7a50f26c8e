// Stand-in for the OneSignal SDK v4's OSSubscriptionState (com.onesignal:OneSignal), which is not served here.
package com.onesignal;

public class OSSubscriptionState
{
    private final String userId;
    private final String pushToken;
    private final boolean pushDisabled;

    OSSubscriptionState( String userId, String pushToken, boolean pushDisabled )
    {
        this.userId = userId;
        this.pushToken = pushToken;
        this.pushDisabled = pushDisabled;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getPushToken()
    {
        return pushToken;
    }

    public boolean isSubscribed()
    {
        // Notification permission plays no part here, unlike the SDK, whose subscribed state also
        // needs it.
        return userId != null && pushToken != null && !pushDisabled;
    }

    boolean sameAs( OSSubscriptionState other )
    {
        return other != null && pushDisabled == other.pushDisabled
                && (userId == null ? other.userId == null : userId.equals( other.userId ))
                && (pushToken == null ? other.pushToken == null : pushToken.equals( other.pushToken ));
    }
}
