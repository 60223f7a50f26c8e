/*
 * Event name string used to report extension-level errors.
 */
package com.elsarix.extension.notifications.events;

public class ExtensionEvent
{

	public static String ERROR = "extension:error";

}
