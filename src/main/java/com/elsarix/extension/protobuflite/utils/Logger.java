/*
 * Static logging helpers that forward debug and info messages, with their format arguments, to the
 * shared LogUtil, always passing the protobuflite extension's ID.
 */
package com.elsarix.extension.protobuflite.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.protobuflite.ProtobufliteExtension;

public class Logger
{

	public static void d( String tag, String message, Object ... args )
	{
		LogUtil.d( ProtobufliteExtension.ID, tag, message, args );
	}
	
	public static void i( String tag, String message, Object ... args )
	{
		LogUtil.i( ProtobufliteExtension.ID, tag, message, args );
	}
}
