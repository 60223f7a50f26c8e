/*
 * Thin wrappers over the core log utility that tag each debug and info message with the
 * extension's identifier. The caller's identifier, message and optional parameters pass through
 * unchanged.
 */
package com.elsarix.extension.application.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.application.ApplicationExtension;

public class Logger
{
    
    public static void d( String identifier, String message, Object ... optionalParameters )
    {
        LogUtil.d( ApplicationExtension.ID, identifier, message, optionalParameters );
    }
    
    
    
    public static void i( String identifier, String message, Object ... optionalParameters )
    {
        LogUtil.i( ApplicationExtension.ID, identifier, message, optionalParameters );
    }

    

}
