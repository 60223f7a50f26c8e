/*
 * Forwards debug and info log calls to LogUtil with GrpcExtension.ID, "io.grpc", as the first
 * argument, passing tag, message and arguments through unchanged.
 */
package com.elsarix.extension.grpc.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.grpc.GrpcExtension;

public class Logger
{
    public static void d(String tag, String msg, Object... args)
    {
        LogUtil.d( GrpcExtension.ID, tag, msg, args );
    }

    public static void i(String tag, String msg, Object... args)
    {
        LogUtil.i( GrpcExtension.ID, tag, msg, args );
    }
}
