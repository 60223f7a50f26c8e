/*
 * Logging helpers for the Kotlin extension: d and i forward to the matching LogUtil methods,
 * passing KotlinExtension.ID ahead of the tag, message and format arguments.
 */
package com.elsarix.extension.kotlin.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.kotlin.KotlinExtension;

public class Logger {

    public static void d(String tag, String msg, Object... args) {
        LogUtil.d(KotlinExtension.ID, tag, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        LogUtil.i(KotlinExtension.ID, tag, msg, args);
    }

}
