/*
 * Forwards debug and info log calls to LogUtil, tagging each message with CoreExtension.ID so it
 * is attributed to the core extension.
 */
package com.elsarix.extension.androidx.core.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.androidx.core.CoreExtension;

public class Logger
{

	public static void d( String tag, String format, Object... args )
	{
		LogUtil.d( CoreExtension.ID, tag, format, args );
	}

	public static void i( String tag, String format, Object... args )
	{
		LogUtil.i( CoreExtension.ID, tag, format, args );
	}

}
