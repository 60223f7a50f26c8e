/*
 * Static logging helpers that forward debug and info messages to LogUtil, tagging each with
 * VectordrawableExtension.ID and passing the function name, message and replacements through
 * unchanged.
 */
package com.elsarix.extension.androidx.vectordrawable.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.androidx.vectordrawable.VectordrawableExtension;

public class Logger
{
	
	public static void d( String function, String message, Object... replacements )
	{
		LogUtil.d( VectordrawableExtension.ID, function, message, replacements );
	}
	
	
	public static void i( String function, String message, Object... replacements )
	{
		LogUtil.i( VectordrawableExtension.ID, function, message, replacements );
	}
	
	
}
