/*
 * Holds the extension's identity strings and the shared context that
 * Errors.handleException(Throwable) reports through.
 */
package com.elsarix.extension.androidx.emoji2;

import com.elsarix.core.utils.IExtensionContext;

public class Emoji2
{

	public static final String ID             = "androidx.emoji2";
	public static final String VERSION        = "1.0";
	public static final String IMPLEMENTATION = "Android";

	public static IExtensionContext context;

}
