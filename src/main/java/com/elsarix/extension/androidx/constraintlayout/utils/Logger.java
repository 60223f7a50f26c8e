/*
 * Static debug and info logging helpers that pass the tag, message and format arguments to
 * LogUtil, each tagged with ConstraintlayoutExtension.ID.
 */
package com.elsarix.extension.androidx.constraintlayout.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.androidx.constraintlayout.ConstraintlayoutExtension;

public class Logger
{
    public static void d( String tag, String msg, Object... args )
    {
        LogUtil.d( ConstraintlayoutExtension.ID, tag, msg, args );
    }

    public static void i( String tag, String msg, Object... args )
    {
        LogUtil.i( ConstraintlayoutExtension.ID, tag, msg, args );
    }
}
