/*
 * Thin static wrappers that forward debug and info messages to LogUtil, tagging each with the
 * notifications extension ID so its log lines can be told apart.
 */
package com.elsarix.extension.notifications.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.notifications.NotificationsExtension;

public class Logger
{

    public static void d( String tag, String message, Object... args )
    {
        LogUtil.d( NotificationsExtension.ID, tag, message, args );
    }

    public static void i( String tag, String message, Object... args )
    {
        LogUtil.i( NotificationsExtension.ID, tag, message, args );
    }

}
