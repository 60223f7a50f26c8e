/*
 * Holds the event names for application activate, deactivate, background and foreground changes,
 * plus two deactivate codes, and builds the JSON payload these events carry: formatForEvent puts
 * code and description into one object.
 */
package com.elsarix.extension.application.events;

import org.json.JSONObject;

/**
 * Data Object holding minimal information for events
 */
public class ApplicationStateEvent
{

	public static final String DEACTIVATE = "applicationstate:deactivate";
	public static final String ACTIVATE   = "applicationstate:activate";

	public static final String BACKGROUND = "applicationstate:background";
	public static final String FOREGROUND = "applicationstate:foreground";



	public static String CODE_HOME = "deactivate:home";
	public static String CODE_LOCK = "deactivate:lock";


	public static String formatForEvent( String code, String description )
	{
		try
		{
			JSONObject o = new JSONObject();
			o.put( "code", code);
			o.put( "description", description );
			return o.toString();
		}
		catch (Exception e) {}
		// Reached only when building the JSON throws, so callers get an empty object rather than
		// an exception.
		return "{}";
	}


}
