/*
 * Holds the event names for idle mode, power save mode and unique id reports. Of these, only the
 * unique id event gets a payload builder here, which puts callbackIdentifier and identifier into
 * one JSON object.
 */
package com.elsarix.extension.application.events;

import org.json.JSONObject;

/**
 * Data Object holding minimal information for events
 * mapped to Events:
 * - application:device:idlemode:changed
 * - application:device:powersavemode:changed
 * - application:device:uniqueid
 */
public class DeviceStateEvent
{

	public static final String IDLE_MODE_CHANGED         = "application:device:idlemode:changed";
	public static final String POWER_SAVE_MODE_CHANGED   = "application:device:powersavemode:changed";

	public static final String UNIQUE_ID = "application:device:uniqueid";

	public static String formatForUniqueIdEvent( String callbackIdentifier, String identifier)
	{
		try
		{
			JSONObject o = new JSONObject();
			o.put("callbackIdentifier", callbackIdentifier);
			o.put("identifier", identifier);
			return o.toString();
		}
		catch (Exception e) {}
		// Reached only if the JSON build throws, and the result then carries neither identifier.
		return "{}";
	}

}
