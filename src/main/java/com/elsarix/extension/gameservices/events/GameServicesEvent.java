/*
 * Defines the event names for initialisation, sign-in and UI closing, and builds the JSON payload
 * for error events.
 */
package com.elsarix.extension.gameservices.events;

import org.json.JSONObject;

/** 
 * Event types for dispatching game services events to AIR
 */
public class GameServicesEvent {
	
	public static final String INITIALISED				= "initialised";
	
	public static final String SIGN_IN_FAILED			= "signin:failed"; 
	public static final String SIGN_IN_SUCCESS			= "signin:success"; 
	public static final String SIGN_IN_ERROR			= "signin:error"; 
	public static final String SIGN_OUT_SUCCESS			= "signout:success";
	public static final String UI_CLOSED				= "ui:closed";

	
	public static String formatForErrorEvent( int code, String message )
	{
		try
		{
			JSONObject obj = new JSONObject();
			obj.put( "code", code );
			obj.put( "message", message );
			return obj.toString();
		}
		catch (Exception e) 
		{}
		// Any exception in the try is dropped without being reported and an empty JSON object is
		// returned. Otherwise code 4 with message "x" gives {"code":4,"message":"x"}.
		return "{}";
	}
	
}
