/*
 * Names the load events for player events and turns a list of objects-package PlayerEvent items
 * into JSON under the key "events". That type is written fully qualified because the simple name
 * here resolves to this package's own PlayerEvent class.
 */
package com.elsarix.extension.gameservices.events;

import com.elsarix.extension.gameservices.utils.Errors;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerEventEvent 
{

	public static final String EVENTS_LOAD_SUCCESS			= "events:load:success";
	public static final String EVENTS_LOAD_ERROR			= "events:load:error";
	
	
	
	public static String formatEventsForEvent( ArrayList<com.elsarix.extension.gameservices.objects.PlayerEvent> events )
	{
		try
		{
			JSONObject data = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			
			for (int i = 0; i < events.size(); i++) 
			{
				jsonArray.put( events.get( i ).toJSONObject() );
			}
			
			data.put( "events", jsonArray ); 
			return data.toString(); 
		}
		catch (Exception e) 
		{
			Errors.handleException( e );
		}
		
		return "";
	}
	
	
}
