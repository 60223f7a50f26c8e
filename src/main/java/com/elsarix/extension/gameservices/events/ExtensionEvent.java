/*
 * Names the single generic extension error event type.
 */
package com.elsarix.extension.gameservices.events;

public class ExtensionEvent 
{
	
	public static String	ERROR		= "extension:error";


}
