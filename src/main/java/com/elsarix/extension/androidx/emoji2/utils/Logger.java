/*
 * Forwards debug and info logging to LogUtil with Emoji2.ID as the source, so emoji2 messages can
 * be told apart from other extensions.
 */
package com.elsarix.extension.androidx.emoji2.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.androidx.emoji2.Emoji2;

public class Logger
{

	public static void d( String tag, String format, Object... args )
	{
		LogUtil.d( Emoji2.ID, tag, format, args );
	}

	public static void i( String tag, String format, Object... args )
	{
		LogUtil.i( Emoji2.ID, tag, format, args );
	}

}
