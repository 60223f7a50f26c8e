package com.elsarix.extension.application.events;

import org.json.JSONObject;

/**
 * Data Object holding minimal information for events
 * mapped to Events:
 * - alarm
 * - alarm_error
 */
public class AlarmEvent
{

	public static final String ALARM    = "alarm";

	public static final String ERROR    = "alarm_error";



	/**
	 * Builds {"id": id, "data": data}. A null data leaves its key out, and any exception yields
	 * "{}".
	 */
	public static String formatForEvent( int id, String data )
	{
		try
		{
			JSONObject o = new JSONObject();
			o.put( "id", id );
			o.put( "data", data );
			return o.toString();
		}
		catch (Exception e) {}
		return "{}";
	}


}
