/*
 * Holds the status event code string used to report extension errors.
 */
package com.elsarix.extension.share.events;

public class ExtensionEvent
{
	public static String ERROR = "extension:error";
}
