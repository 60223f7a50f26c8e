package com.elsarix.extension.bumptech.glide.utils;

import com.elsarix.core.utils.LogUtil;

public class Logger
{

    /**
     * Passes the fixed identifier com.elsarix.Glide to LogUtil ahead of the caller's tag.
     */
    public static void d( final String tag, final String message, final Object... values )
    {
        LogUtil.d( "com.elsarix.Glide", tag, message, values );
    }

    public static void i( final String tag, final String message, final Object... values )
    {
        LogUtil.i( "com.elsarix.Glide", tag, message, values );
    }

}
