/*
 * Forwards debug and info log calls to LogUtil, adding GameServicesExtension.ID as the first
 * argument so the lines are grouped under this extension's id; tag, message and arguments pass
 * through unchanged.
 */
package com.elsarix.extension.gameservices.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.gameservices.GameServicesExtension;

public class Logger
{
    public static void d(String tag, String msg, Object... args)
    {
        LogUtil.d( GameServicesExtension.ID, tag, msg, args );
    }

    public static void i(String tag, String msg, Object... args)
    {
        LogUtil.i( GameServicesExtension.ID, tag, msg, args );
    }
}
