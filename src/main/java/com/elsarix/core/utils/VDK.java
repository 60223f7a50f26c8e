package com.elsarix.core.utils;

import android.app.Activity;

/**
 * Key check for the extensions.
 */
public class VDK
{
    /**
     * The key algorithm is not part of this source tree, so this refuses every key: it always
     * returns false, whatever it is given.
     */
    public static boolean v( Activity activity, String vdkId, int c )
    {
        return false;
    }
}
