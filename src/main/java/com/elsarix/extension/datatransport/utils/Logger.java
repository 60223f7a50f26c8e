/*
 * Forwards debug and info messages to LogUtil and tags each with DatatransportExtension.ID, so
 * callers never pass the extension id themselves.
 */
package com.elsarix.extension.datatransport.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.datatransport.DatatransportExtension;

public class Logger
{
    public static void d( String tag, String message, Object ... params )
    {
        LogUtil.d( DatatransportExtension.ID, tag, message, params );
    }

    public static void i( String tag, String message, Object ... params )
    {
        LogUtil.i( DatatransportExtension.ID, tag, message, params );
    }
}
