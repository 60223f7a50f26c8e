/*
 * Names the leaderboard event types and turns leaderboard data into JSON strings for them. Lists
 * of leaderboards or scores are built by asking each element for its own JSON object and
 * collecting the objects in an array under a fixed key. A score submission result is instead
 * copied field by field into a nested object. Every formatter catches any exception, passes it to
 * Errors.handleException and then returns an empty string instead of JSON.
 */
package com.elsarix.extension.gameservices.events;

import com.elsarix.extension.gameservices.objects.Leaderboard;
import com.elsarix.extension.gameservices.objects.LeaderboardScore;
import com.elsarix.extension.gameservices.objects.ScoreResult;
import com.elsarix.extension.gameservices.utils.Errors;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaderboardEvent 
{

	public static final String LEADERBOARDS_LOADED						= "leaderboards:loaded";
	public static final String LEADERBOARDS_ERROR						= "leaderboards:error";
	
	public static final String LEADERBOARD_TOPSCORES_LOADED				= "leaderboard:topscores:loaded";
	public static final String LEADERBOARD_TOPSCORES_ERROR				= "leaderboard:topscores:error";
	
	public static final String LEADERBOARD_PLAYERCENTEREDSCORES_LOADED	= "leaderboard:playercenteredscores:loaded";
	public static final String LEADERBOARD_PLAYERCENTEREDSCORES_ERROR	= "leaderboard:playercenteredscores:error";
	
	public static final String LEADERBOARD_SCORES_LOADED				= "leaderboard:scores:loaded";
	public static final String LEADERBOARD_SCORES_ERROR					= "leaderboard:scores:error";
	
	public static final String LEADERBOARD_UI_CLOSED					= "leaderboard:ui:closed";
	
	public static final String LEADERBOARD_SUBMITSCORE_SUCCESS			= "leaderboard:submitscore:success";
	public static final String LEADERBOARD_SUBMITSCORE_ERROR			= "leaderboard:submitscore:error";

	public static final String PLAYERSCORE_LOADED = "leaderboard:playerscore:loaded";
	public static final String PLAYERSCORE_ERROR = "leaderboard:playerscore:error";

	
	
	public static String formatLeaderboardsForEvent( ArrayList<Leaderboard> leaderboards )
	{
		try
		{
			JSONObject data = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			
			for (int i = 0; i < leaderboards.size(); i++) 
			{
				jsonArray.put( leaderboards.get( i ).toJSONObject() );
			}
			
			data.put( "leaderboards", jsonArray ); 
			
			return data.toString(); 
		}
		catch (Exception e) 
		{
			Errors.handleException(null, e);
		}
		
		return "";
	}

	
	
	/**
	 * Produces {"leaderboard":{...},"scores":[...]}, so the receiver gets the board's details next
	 * to its scores. A null leaderboard fails at toJSONObject before any score is read.
	 */
	public static String formatScoresForEvent( Leaderboard leaderboard, ArrayList<LeaderboardScore> scores )
	{
		try
		{
			JSONObject data = new JSONObject();
			
			data.put( "leaderboard", leaderboard.toJSONObject() );
			
			JSONArray jsonArray = new JSONArray();
			// An empty score list still yields an empty "scores" array rather than a missing key.
			for (int i = 0; i < scores.size(); i++) 
			{
				jsonArray.put( scores.get( i ).toJSONObject() );
			}
			
			data.put( "scores", jsonArray ); 
			
			return data.toString(); 
		}
		catch (Exception e) 
		{
			Errors.handleException( null, e );
		}
		
		return "";
	}
	
	
	
	public static String formatScoreResultForEvent( String leaderboardId, ScoreResult scoreResult )
	{
		try
		{
			JSONObject data = new JSONObject();
			data.put( "leaderboardId", leaderboardId );
			
			JSONObject srJSON = new JSONObject();
			srJSON.put( "newBest", scoreResult.newBest );
			// The formattedScore field is written under the key "formattedValue", so the receiving
			// side must read that name and not the field name.
			srJSON.put( "formattedValue", scoreResult.formattedScore );
			srJSON.put( "score", scoreResult.score );
			
			data.put( "scoreResult", srJSON ); 
			
			return data.toString(); 
		}
		catch (Exception e) 
		{
			Errors.handleException( null, e );
		}
		
		return "";
	}

	
}
