package com.elsarix.extension.share.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.share.Share;

/**
 * Tags each log line with the share extension ID.
 */
public class Logger
{

	public static void d( String tag, String message, Object... args )
	{
		LogUtil.d( Share.ID, tag, message, args );
	}

	public static void i( String tag, String message, Object... args )
	{
		LogUtil.i( Share.ID, tag, message, args );
	}

}
