/*
 * Names the saved-game event types and builds their JSON payloads. All four
 * formatSavedGamesForEvent overloads put their games in a "savedgames" array, with a single game
 * becoming a one-element array, so the receiver reads the same shape whichever overload ran. The
 * two conflict overloads also add the conflict id as "conflictId". Every overload reports
 * exceptions to Errors.handleException and then returns "{}" instead of an empty string.
 */
package com.elsarix.extension.gameservices.events;

import com.elsarix.extension.gameservices.objects.SavedGame;
import com.elsarix.extension.gameservices.utils.Errors;
import com.elsarix.extension.gameservices.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SavedGamesEvent
{
	/**
	 * Log tag that the list-based conflict overload passes to Logger.d.
	 */
	public static final String TAG = "SavedGamesEvent";
	
	
	
	public static final String SAVEDGAMES_LOAD_SUCCESS			= "savedgames:load:success";
	public static final String SAVEDGAMES_LOAD_ERROR			= "savedgames:load:error";
	
	public static final String SAVE_SUCCESS						= "savedgames:save:success";
	public static final String SAVE_ERROR						= "savedgames:save:error";

	public static final String OPEN_SUCCESS						= "savedgames:open:success";
	public static final String OPEN_FAILED						= "savedgames:open:failed";
	public static final String OPEN_NOT_FOUND					= "savedgames:open:notfound";
	public static final String OPEN_ERROR						= "savedgames:open:error";

	public static final String CONFLICT							= "savedgames:conflict";
	public static final String CONFLICT_RESOLVE_SUCCESS			= "savedgames:conflict:resolve:success";
	public static final String CONFLICT_RESOLVE_ERROR			= "savedgames:conflict:resolve:error";

	public static final String CREATE_SUCCESS					= "savedgames:create:success";
	public static final String CREATE_FAILED					= "savedgames:create:failed";
	public static final String CREATE_ERROR						= "savedgames:create:error";

	public static final String DELETE_SUCCESS					= "savedgames:delete:success";
	public static final String DELETE_ERROR						= "savedgames:delete:error";

	public static final String UI_CLOSED						= "savedgames:ui:closed";
	public static final String UI_SELECT_NEW					= "savedgames:ui:new";
	public static final String UI_SELECT						= "savedgames:ui:select";

	
	
	public static String formatSavedGamesForEvent( SavedGame savedgame )
	{
		try
		{
			JSONObject data = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			// Wrapping the single game in an array gives the same shape as the list overload, for
			// example {"savedgames":[{...}]}.
			jsonArray.put( savedgame.toJSONObject() );
			data.put( "savedgames", jsonArray ); 
			
			return data.toString(); 
		}
		catch (Exception e) 
		{
			Errors.handleException( null, e );
		}
		
		return "{}";
	}
	
	
	
	public static String formatSavedGamesForEvent( ArrayList<SavedGame> savedgames )
	{
		try
		{
			JSONObject data = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			
			for (int i = 0; i < savedgames.size(); i++) 
			{
				jsonArray.put( savedgames.get( i ).toJSONObject() );
			}
			
			data.put( "savedgames", jsonArray ); 
			
			return data.toString(); 
		}
		catch (Exception e) 
		{
			Errors.handleException( null, e );
		}
		
		// After a failure, such as a null list, an empty JSON object is returned, so a receiver
		// that parses the text still gets valid JSON.
		return "{}";
	}

	
	
	/**
	 * Conflict form: the conflict id is sent as "conflictId" next to the competing saved games.
	 */
	public static String formatSavedGamesForEvent( ArrayList<SavedGame> savedgames, String conflictId )
	{
		try
		{
			// Logging runs before any JSON is built and calls savedgames.size(), so a null list
			// fails here and the method returns "{}" without logging.
			Logger.d(TAG, String.format( "formatSavedGamesForEvent( [%d], %s )", savedgames.size(), conflictId ));
			
			JSONObject data = new JSONObject();
			data.put( "conflictId", conflictId ); 
			
			JSONArray jsonArray = new JSONArray();
			
			for (int i = 0; i < savedgames.size(); i++) 
			{
				jsonArray.put( savedgames.get( i ).toJSONObject() );
			}
			
			data.put( "savedgames", jsonArray ); 
			
			return data.toString(); 
		}
		catch (Exception e) 
		{
			Errors.handleException( null, e );
		}
		
		return "{}";
	}
	

	
	public static String formatSavedGamesForEvent( SavedGame savedGame, String conflictId )
	{
		try
		{
			JSONObject data = new JSONObject();
			// With a null conflictId, org.json's put leaves the key out, so the payload holds only
			// "savedgames".
			data.put( "conflictId", conflictId ); 
			
			JSONArray jsonArray = new JSONArray();
			jsonArray.put( savedGame.toJSONObject() );
			data.put( "savedgames", jsonArray ); 
			
			return data.toString(); 
		}
		catch (Exception e) 
		{
			Errors.handleException( null, e );
		}
		
		return "{}";
	}
	
}
