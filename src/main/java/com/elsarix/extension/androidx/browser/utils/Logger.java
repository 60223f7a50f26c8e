/*
 * Forwards debug and info log calls to the shared LogUtil, adding the browser extension ID so
 * these messages can be told apart.
 */
package com.elsarix.extension.androidx.browser.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.androidx.browser.BrowserExtension;

public class Logger
{

    public static void d( String tag, String message, Object... params )
    {
        LogUtil.d( BrowserExtension.ID, tag, message, params );
    }


    public static void i( String tag, String message, Object... params )
    {
        LogUtil.i( BrowserExtension.ID, tag, message, params );
    }

}
