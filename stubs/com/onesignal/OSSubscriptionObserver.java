// Stand-in for the OneSignal SDK v4's OSSubscriptionObserver (com.onesignal:OneSignal), which is not served here.
package com.onesignal;

public interface OSSubscriptionObserver
{
    void onOSSubscriptionChanged( OSSubscriptionStateChanges stateChanges );
}
