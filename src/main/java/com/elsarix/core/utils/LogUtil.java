package com.elsarix.core.utils;

import android.util.Log;

/**
 * Logging shared by the extensions. Each message goes to android.util.Log under the caller's tag
 * and starts with the extension id.
 */
public class LogUtil
{
    public static void d( String extensionId, String tag, String format, Object... args )
    {
        Log.d( tag, message( extensionId, format, args ) );
    }

    public static void i( String extensionId, String tag, String format, Object... args )
    {
        Log.i( tag, message( extensionId, format, args ) );
    }

    /**
     * Formats with String.format only when there are arguments, since many callers pass text
     * that is already built. If formatting fails the raw format is logged instead.
     */
    private static String message( String extensionId, String format, Object... args )
    {
        String text = format;
        if (format != null && args != null && args.length > 0)
        {
            try
            {
                text = String.format( format, args );
            }
            catch (RuntimeException e)
            {
                text = format;
            }
        }
        return extensionId + "::" + text;
    }
}
