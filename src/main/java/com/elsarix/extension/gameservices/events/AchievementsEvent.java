/*
 * Holds the names of the achievement event types and turns a list of achievements into the JSON
 * text sent with the loaded event. Each achievement supplies its own object through toJSONObject,
 * and the list is wrapped under the key "achievements".
 */
package com.elsarix.extension.gameservices.events;

import com.elsarix.extension.gameservices.objects.Achievement;
import com.elsarix.extension.gameservices.utils.Errors;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AchievementsEvent 
{

	public static final String ACHIEVEMENTS_LOADED				= "achievements:loaded";
	public static final String ACHIEVEMENTS_ERROR					= "achievements:error";

	public static final String ACHIEVEMENTS_UI_CLOSED				= "achievements:ui:closed";

	public static final String ACHIEVEMENTS_RESET_COMPLETE		= "achievements:reset:complete";
	public static final String ACHIEVEMENTS_RESET_ERROR			= "achievements:reset:error";

	
	
	
	public static String formatAchievementsForEvent( ArrayList<Achievement> achievements )
	{
		try
		{
			JSONObject data = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			
			for (int i = 0; i < achievements.size(); i++) 
			{
				jsonArray.put( achievements.get( i ).toJSONObject() );
			}
			
			data.put( "achievements", jsonArray ); 
			
			return data.toString(); 
		}
		catch (Exception e) 
		{
			Errors.handleException(null, e);
		}
		
		// Reached only after an exception, such as a null list or a failing toJSONObject, so the
		// caller gets an empty string instead of JSON.
		return "";
	}
	 
}
