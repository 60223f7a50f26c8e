/*
 * Names the orientation change event and builds its payload, a JSON object with one orientation
 * field, or {} if building it throws.
 */
package com.elsarix.extension.application.events;

import org.json.JSONObject;

/**
 * Data Object holding minimal information for events
 */
public class DeviceOrientationEvent
{

	public static final String CHANGED = "orientation:changed";



	public static String formatForEvent( String orientation )
	{
		try
		{
			JSONObject o = new JSONObject();
			o.put( "orientation", orientation);
			return o.toString();
		}
		catch (Exception e) {}
		return "{}";
	}


}
