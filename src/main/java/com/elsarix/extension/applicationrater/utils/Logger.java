/*
 * Logging helpers that pass the ApplicationRater extension ID to LogUtil ahead of each caller's
 * tag, message and format values, at debug or info level.
 */
package com.elsarix.extension.applicationrater.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.applicationrater.ApplicationRater;

public class Logger
{

    public static void d( final String tag, final String message, final Object... values )
    {
        LogUtil.d( ApplicationRater.ID, tag, message, values );
    }

    public static void i( final String tag, final String message, final Object... values )
    {
        LogUtil.i( ApplicationRater.ID, tag, message, values );
    }

}
