/*
 * Turns a OneSignal notification into its JSON string, returning "{}" for null so callers still
 * get an object.
 */
package com.elsarix.extension.pushnotifications.onesignal;

import com.onesignal.OSNotification;

public class OneSignalUtils
{

    public static String notificationToPayload( OSNotification notification )
    {

        if (notification == null) return "{}";

        return notification.toJSONObject().toString();
    }

}
