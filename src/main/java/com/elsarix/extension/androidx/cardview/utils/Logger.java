/*
 * Static debug and info logging helpers that pass the tag, message and format arguments to
 * LogUtil, each tagged with CardviewExtension.ID.
 */
package com.elsarix.extension.androidx.cardview.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.androidx.cardview.CardviewExtension;

public class Logger
{
    public static void d( String tag, String msg, Object... args )
    {
        LogUtil.d( CardviewExtension.ID, tag, msg, args );
    }

    public static void i( String tag, String msg, Object... args )
    {
        LogUtil.i( CardviewExtension.ID, tag, msg, args );
    }
}
