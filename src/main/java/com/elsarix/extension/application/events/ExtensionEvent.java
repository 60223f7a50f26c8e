package com.elsarix.extension.application.events;

/**
 * Data Object holding minimal information for events
 */
public class ExtensionEvent
{

	/**
	 * Not final, so any code can reassign this event name at run time.
	 */
	public static String ERROR = "extension:error";


}
