/*
 * Static logging helpers that forward each tag, format string and argument list to LogUtil,
 * passing GuavaExtension.ID as the first argument.
 */
package com.elsarix.extension.guava.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.guava.GuavaExtension;

public class Logger
{
	
	static public void d (String tag, String format, Object...args)
	{
		LogUtil.d( GuavaExtension.ID, tag, format, args );
	}
	
	
	static public void i (String tag, String format, Object...args)
	{
		LogUtil.i( GuavaExtension.ID, tag, format, args );
	}

	
}
