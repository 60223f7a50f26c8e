/*
 * Static logging helpers that forward debug and info messages, with their format arguments, to the
 * shared LogUtil, always passing the cloud messaging extension's ID.
 */
package com.elsarix.extension.playservices.cloudmessaging.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.playservices.cloudmessaging.CloudMessagingExtension;

public class Logger
{

	public static void d( String tag, String message, Object ... args )
	{
		LogUtil.d( CloudMessagingExtension.ID, tag, message, args );
	}
	
	public static void i( String tag, String message, Object ... args )
	{
		LogUtil.i( CloudMessagingExtension.ID, tag, message, args );
	}
}
