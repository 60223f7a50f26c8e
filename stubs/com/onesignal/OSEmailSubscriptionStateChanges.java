// Stand-in for the OneSignal SDK v4's OSEmailSubscriptionStateChanges (com.onesignal:OneSignal): no email is ever subscribed here.
package com.onesignal;

public class OSEmailSubscriptionStateChanges
{
}
