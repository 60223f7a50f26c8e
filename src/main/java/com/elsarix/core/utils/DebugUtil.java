package com.elsarix.core.utils;

import android.os.Bundle;

/**
 * Helpers for debug logging.
 */
public class DebugUtil
{
    /**
     * Returns the bundle as "{key=value, key=value}", or "null" for a null bundle.
     */
    public static String bundleToString( Bundle bundle )
    {
        if (bundle == null)
        {
            return "null";
        }
        StringBuilder builder = new StringBuilder( "{" );
        for (String key : bundle.keySet())
        {
            if (builder.length() > 1)
            {
                builder.append( ", " );
            }
            builder.append( key ).append( "=" ).append( bundle.get( key ) );
        }
        return builder.append( "}" ).toString();
    }
}
