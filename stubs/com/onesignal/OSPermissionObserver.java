// Stand-in for the OneSignal SDK v4's OSPermissionObserver (com.onesignal:OneSignal), which is not served here.
package com.onesignal;

public interface OSPermissionObserver
{
    void onOSPermissionChanged( OSPermissionStateChanges stateChanges );
}
