/*
 * Static logging helpers that forward debug and info messages to LogUtil under the play
 * extension's ID.
 */
package com.elsarix.extension.play.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.play.playExtension;

public class Logger
{

	public static void d( String tag, String message, Object... args )
	{
		LogUtil.d( playExtension.ID, tag, message, args );
	}

	public static void i( String tag, String message, Object... args )
	{
		LogUtil.i( playExtension.ID, tag, message, args );
	}

}
