/*
 * Names the event sent when a defaults value changes and builds its payload, a JSON object whose
 * key field names the changed entry.
 */
package com.elsarix.extension.application.events;

import org.json.JSONObject;

/**
 * Data Object holding minimal information for events
 */
public class DefaultsEvent
{

	public static final String CHANGED = "defaults:changed";



	public static final String TAG = "DefaultsEvent";



	public static String formatForEvent( String key )
	{
		try
		{
			JSONObject o = new JSONObject();
			o.put( "key", key );
			return o.toString();
		}
		catch (Exception e) {}
		return "{}";
	}


}
