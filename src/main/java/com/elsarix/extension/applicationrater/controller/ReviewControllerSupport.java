package com.elsarix.extension.applicationrater.controller;

import android.app.Activity;
import android.os.Build;

public class ReviewControllerSupport
{

    /**
     * Play's in-app review needs Android 5.0 and an activity to show over.
     */
    public static boolean isSupported( Activity activity )
    {
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

}
