// Stand-in for the OneSignal SDK v4's OSEmailSubscriptionObserver (com.onesignal:OneSignal), which is not served here.
package com.onesignal;

public interface OSEmailSubscriptionObserver
{
    void onOSEmailSubscriptionChanged( OSEmailSubscriptionStateChanges stateChanges );
}
