package com.elsarix.extension.applicationrater.utils;

import com.elsarix.core.utils.LogUtil;

public class Logger
{

    /**
     * Passes the fixed extension identifier to LogUtil ahead of the caller's tag.
     */
    public static void d( final String tag, final String message, final Object... values )
    {
        LogUtil.d( "com.elsarix.ApplicationRater", tag, message, values );
    }

    public static void i( final String tag, final String message, final Object... values )
    {
        LogUtil.i( "com.elsarix.ApplicationRater", tag, message, values );
    }

}
