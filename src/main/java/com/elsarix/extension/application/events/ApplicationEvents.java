package com.elsarix.extension.application.events;

/**
 * Common event names
 */
public class ApplicationEvents
{

	/**
	 * Will report when the navigation bar show/hide state has changed
	 */
	public static String UI_NAVIGATION_CHANGED = "ui:navigation:changed";


}
