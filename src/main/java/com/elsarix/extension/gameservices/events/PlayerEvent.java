/*
 * Names the player loaded and error events and builds their JSON payloads. One payload carries the
 * player under "player" and the other carries a message nested under "error".
 */
package com.elsarix.extension.gameservices.events;

import com.elsarix.extension.gameservices.objects.Player;
import com.elsarix.extension.gameservices.utils.Errors;

import org.json.JSONObject;

public class PlayerEvent
{
	
	public static final String LOADED				= "player:loaded";
	public static final String ERROR				= "player:error";
	
	
	
	
	
	public PlayerEvent()
	{
		
	}
	
	
	
	
	
	public static String formatForEvent( Player player ) 
	{
		try 
		{
			JSONObject data = new JSONObject();
			// A null player still produces {"player":{}} instead of failing, so the key is present
			// in every successful payload.
			data.put( "player", player == null ? new JSONObject() : player.toJSONObject() );

			return data.toString();
		} 
		catch (Exception e) 
		{
			Errors.handleException( e );
		}
		
		return "";
	}

	
	
	
	public static String formatForError(String message) 
	{
		try 
		{
			JSONObject error = new JSONObject();
			error.put( "message", message );
			
			JSONObject data = new JSONObject();
			data.put( "error", error );

			return data.toString();
		} 
		catch (Exception e) 
		{
			Errors.handleException(null, e);
		}

		return "";
	}

	
}
