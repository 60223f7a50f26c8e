/*
 * Names the screen recording event types and builds small JSON payloads for completion, errors and
 * changes in availability. Optional fields are added only when they are non-null. Any exception is
 * dropped without being reported, and each formatter then returns "{}".
 */
package com.elsarix.extension.gameservices.events;

import org.json.JSONObject;

public class ScreenRecordingEvent 
{

	public static final String STARTED							= "screenrecording:started";
	public static final String STOPPED							= "screenrecording:stopped";
	public static final String COMPLETE							= "screenrecording:complete";
	public static final String ERROR							= "screenrecording:error";
	
	public static final String AVAILABILITY_CHANGED				= "screenrecording:availability:changed";
	public static final String CONTROLS_SHOWN					= "screenrecording:controls:shown";
	public static final String CONTROLS_CLOSED					= "screenrecording:controls:closed";

	public static final String	PREVIEW_SHOWN					= "screenrecording:preview:shown";
	public static final String PREVIEW_CLOSED					= "screenrecording:preview:closed";
		

	
	public static String formatForCompleteEvent( String filepath )
	{
		try
		{
			JSONObject json = new JSONObject();
			// A null path gives {} with no "filepath" entry, so the receiver must allow that key
			// to be absent.
			if (filepath != null)
			{
				json.put( "filepath", filepath );
			}
			return json.toString();
		}
		catch (Exception e) 
		{
		}
		
		return "{}";
	}

	
	
	public static String formatForErrorEvent( int errorCode, String error )
	{
		try
		{
			JSONObject json = new JSONObject();
			// The code is written in every successful payload. For example, 3 with a null message
			// gives {"code":3}.
			json.put( "code", errorCode );
			if (error != null)
			{
				json.put( "message", error );
			}
			return json.toString();
		}
		catch (Exception e) 
		{
		}
		
		return "{}";
	}
	
	
	
	public static String formatAvailabilityForEvent( boolean available )
	{
		try
		{
			JSONObject json = new JSONObject();
			json.put( "available", available );
			return json.toString();
		}
		catch (Exception e) 
		{
		}
		
		return "{}";
	}
	
	
}
