/*
 * Builds the JSON text, {"status": status}, that goes with the "authorisation:changed" event.
 */
package com.elsarix.extension.share.permissions.events;

import org.json.JSONObject;

public class AuthorisationEvent
{
	public static final String CHANGED = "authorisation:changed";

	public static String formatForEvent( String status )
	{
		try
		{
			JSONObject data = new JSONObject();
			data.put( "status", status );
			return data.toString();
		}
		catch ( Exception e )
		{
		}

		// Reached only when building the JSON throws.
		return "";
	}
}
