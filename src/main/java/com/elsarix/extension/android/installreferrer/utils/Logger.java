/*
 * Forwards debug and info log calls to the shared LogUtil, adding the install referrer extension
 * ID so these messages can be told apart from other extensions.
 */
package com.elsarix.extension.android.installreferrer.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.android.installreferrer.InstallreferrerExtension;

public class Logger
{

    /**
     * The params are passed straight through to LogUtil unchanged.
     */
    public static void d( String tag, String message, Object... params )
    {
        LogUtil.d( InstallreferrerExtension.ID, tag, message, params );
    }


    public static void i( String tag, String message, Object... params )
    {
        LogUtil.i( InstallreferrerExtension.ID, tag, message, params );
    }

}
