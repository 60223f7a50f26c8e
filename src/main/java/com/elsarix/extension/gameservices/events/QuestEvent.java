/*
 * Names the quest event types and turns quests into JSON for them, either as a list under "quests"
 * or as a single quest under "quest". Each quest provides its own object through toJSONObject. An
 * exception in either formatter goes to Errors.handleException, and the caller then receives an
 * empty string.
 */
package com.elsarix.extension.gameservices.events;

import com.elsarix.extension.gameservices.objects.Quest;
import com.elsarix.extension.gameservices.utils.Errors;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestEvent 
{

	public static final String QUESTS_LOAD_SUCCESS			= "quests:load:success";
	public static final String QUESTS_LOAD_ERROR			= "quests:load:error";
	
	public static final String QUESTS_UI_CLOSED				= "quests:ui:closed";

	public static final String QUEST_ACCEPT_SUCCESS			= "quests:quest:accept:success";
	public static final String QUEST_ACCEPT_ERROR			= "quests:quest:accept:error";

	public static final String QUEST_CLAIM_SUCCESS			= "quests:quest:claim:success";
	public static final String QUEST_CLAIM_ERROR			= "quests:quest:claim:error";

	public static final String QUEST_COMPLETED				= "quests:quest:completed";
	

	public static String formatQuestsForEvent( ArrayList<Quest> quests )
	{
		try
		{
			JSONObject data = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			
			for (int i = 0; i < quests.size(); i++) 
			{
				jsonArray.put( quests.get( i ).toJSONObject() );
			}
			
			data.put( "quests", jsonArray ); 
			
			return data.toString(); 
		}
		catch (Exception e) 
		{
			Errors.handleException(e);
		}
		
		return "";
	}

	
	
	
	public static String formatQuestForEvent( Quest quest )
	{
		try
		{
			JSONObject data = new JSONObject();
			
			// A null quest throws here, so the single-quest form also falls back to an empty
			// string.
			data.put( "quest", quest.toJSONObject() );
			
			return data.toString(); 
		}
		catch (Exception e) 
		{
			Errors.handleException( e );
		}
		
		return "";
	}
	
	
	
}
