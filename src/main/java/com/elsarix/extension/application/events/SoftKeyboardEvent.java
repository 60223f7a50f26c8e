/*
 * Names the three soft keyboard events; their payload carries no data, so formatForEvent always
 * returns an empty JSON object.
 */
package com.elsarix.extension.application.events;

public class SoftKeyboardEvent
{

	public static final String SOFT_KEYBOARD_ACTIVATING 	= "softKeyboardActivating";
	public static final String SOFT_KEYBOARD_ACTIVATE 		= "softKeyboardActivate";
	public static final String SOFT_KEYBOARD_DEACTIVATE 	= "softKeyboardDeactivate";



	public static String formatForEvent( )
	{
		return "{}";
	}

}
