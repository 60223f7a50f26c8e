/*
 * Thin logging wrappers that forward debug and info messages to LogUtil with the push
 * notifications extension ID, so callers pass only a tag, a format string and its arguments.
 */
package com.elsarix.extension.pushnotifications.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.pushnotifications.PushNotificationsExtension;

public class Logger
{

    public static void d( String tag, String format, Object... args )
    {
        LogUtil.d( PushNotificationsExtension.ID, tag, format, args );
    }


    public static void i( String tag, String format, Object... args )
    {
        LogUtil.i( PushNotificationsExtension.ID, tag, format, args );
    }


}
