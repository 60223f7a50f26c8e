/*
 * Forwards debug and info messages with format arguments to LogUtil, passing AppcompatExtension.ID
 * so each entry names this extension.
 */
package com.elsarix.extension.appcompat.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.appcompat.AppcompatExtension;

public class Logger
{

    public static void d( String tag, String msg, Object... args )
    {
        LogUtil.d( AppcompatExtension.ID, tag, msg, args );
    }

    public static void i( String tag, String msg, Object... args )
    {
        LogUtil.i( AppcompatExtension.ID, tag, msg, args );
    }

}
