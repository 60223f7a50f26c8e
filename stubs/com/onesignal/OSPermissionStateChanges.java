// Stand-in for the OneSignal SDK v4's OSPermissionStateChanges (com.onesignal:OneSignal): nothing here changes the permission.
package com.onesignal;

public class OSPermissionStateChanges
{
}
