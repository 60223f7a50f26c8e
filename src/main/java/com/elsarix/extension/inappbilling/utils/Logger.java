/*
 * Logging helpers for the in-app billing extension: d and i forward to the matching LogUtil
 * methods, with InAppBilling.ID placed ahead of the tag, message and format arguments.
 */
package com.elsarix.extension.inappbilling.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.inappbilling.InAppBilling;

public class Logger
{
	public static void d(String tag, String msg, Object... args)
	{
		LogUtil.d( InAppBilling.ID, tag, msg, args );
	}
	
	public static void i(String tag, String msg, Object... args)
	{
		LogUtil.i( InAppBilling.ID, tag, msg, args );
	}
	
}
