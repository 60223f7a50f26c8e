/*
 * Static wrappers that pass debug and info messages to LogUtil under WorkExtension.ID, forwarding
 * the function name, message and replacement arguments unchanged.
 */
package com.elsarix.extension.androidx.work.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.androidx.work.WorkExtension;

public class Logger
{
	
	public static void d( String function, String message, Object... replacements )
	{
		LogUtil.d( WorkExtension.ID, function, message, replacements );
	}
	
	
	public static void i( String function, String message, Object... replacements )
	{
		LogUtil.i( WorkExtension.ID, function, message, replacements );
	}
	
	
}
