/*
 * Static helpers that pass a tag, a format message and its arguments to LogUtil at debug or info
 * level, always labelled with the Firebase extension's ID.
 */
package com.elsarix.extension.firebase.utils;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.firebase.FirebaseExtension;

public class Logger
{

	public static void d( String tag, String message, Object... args )
	{
		LogUtil.d( FirebaseExtension.ID,  tag, message, args );
	}

	public static void i( String tag, String message, Object... args )
	{
		LogUtil.i( FirebaseExtension.ID, tag, message, args );
	}
}
