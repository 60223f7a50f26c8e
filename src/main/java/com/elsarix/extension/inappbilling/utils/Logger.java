package com.elsarix.extension.inappbilling.utils;

import com.elsarix.core.utils.LogUtil;

/**
 * Writes every message under the fixed in-app billing extension identifier.
 */
public class Logger
{
	public static void d(String tag, String msg, Object... args)
	{
		LogUtil.d( "com.elsarix.InAppBilling", tag, msg, args );
	}
	
	public static void i(String tag, String msg, Object... args)
	{
		LogUtil.i( "com.elsarix.InAppBilling", tag, msg, args );
	}
	
}
