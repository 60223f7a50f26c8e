/*
 * Static logging helpers that pass GsonExtension.ID as the first argument to LogUtil, along with
 * the caller's tag, format string and arguments.
 */
package com.elsarix.extension.gson.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.gson.GsonExtension;

public class Logger
{
	
	static public void d (String tag, String format, Object...args)
	{
		LogUtil.d( GsonExtension.ID, tag, format, args );
	}
	
	
	static public void i (String tag, String format, Object...args)
	{
		LogUtil.i( GsonExtension.ID, tag, format, args );
	}

	
}
