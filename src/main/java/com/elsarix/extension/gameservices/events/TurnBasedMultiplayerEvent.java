/*
 * Holds the turn-based multiplayer event code strings, plus static helpers that turn
 * player-selection and match-list data into JSON text for an event payload. If building the JSON
 * throws, either helper passes the exception to the error handler and returns an empty string.
 */
package com.elsarix.extension.gameservices.events;

import com.elsarix.extension.gameservices.objects.Invitation;
import com.elsarix.extension.gameservices.objects.TurnBasedMatch;
import com.elsarix.extension.gameservices.utils.Errors;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TurnBasedMultiplayerEvent
{

	/**
	 * Event codes follow the form area:action:outcome. Match loading has two outcomes, and the
	 * match-creation UI has three: success, cancel and error.
	 */
	public final static String			LOADMATCHES_SUCCESS				= "turnbasedmultiplayer:loadmatches:success";
	public final static String			LOADMATCHES_FAILED				= "turnbasedmultiplayer:loadmatches:failed";
	public final static String			CREATEMATCH_UI_SUCCESS			= "turnbasedmultiplayer:creatematchui:success";
	public final static String			CREATEMATCH_UI_CANCEL			= "turnbasedmultiplayer:creatematchui:cancel";
	public final static String			CREATEMATCH_UI_ERROR			= "turnbasedmultiplayer:creatematchui:error";
	
	
	
	/*
	 * Events Data
	 */
	
	
	public static String formatPlayerSelectionForEvent(List<String> invitees, int minAutoMatchPlayers, int maxAutoMatchPlayers)
	{
		try
		{
			JSONObject json = new JSONObject();
			
			JSONArray inviteesArray = new JSONArray();
			// Invitees are copied in list order, and an empty list yields an empty array. For
			// example, invitees [a, b] with 1 and 3 gives invitees ["a","b"], minAutoMatchPlayers
			// 1 and maxAutoMatchPlayers 3. A null list throws and ends in the empty-string return.
			for (int i = 0; i < invitees.size(); ++i)
				inviteesArray.put( invitees.get(i) );
			json.put( "invitees", inviteesArray );
			json.put( "minAutoMatchPlayers", minAutoMatchPlayers );
			json.put( "maxAutoMatchPlayers", maxAutoMatchPlayers );
			
			return json.toString();
		}
		catch (Exception e)
		{
			Errors.handleException( null, e );
		}
		return "";
	}	
	
	
	/**
	 * Each match and invitation is serialised through its own toJSONObject. A null element or a
	 * failing conversion therefore turns the whole result into an empty string, not just that
	 * entry.
	 */
	public static String formatMatchesForEvent(List<TurnBasedMatch> matches, List<Invitation> invitations)
	{
		try
		{
			JSONObject json = new JSONObject();
			
			JSONArray tbmMatches = new JSONArray();
			for (int i = 0; i < matches.size(); ++i)
				tbmMatches.put( matches.get(i).toJSONObject() );
			
			JSONArray tbmInvites = new JSONArray();
			for (int i = 0; i < invitations.size(); ++i)
				tbmInvites.put( invitations.get(i).toJSONObject() );
			
			json.put( "matches", tbmMatches );
			json.put( "invitations", tbmInvites );
			
			return json.toString();
		}
		catch (Exception e)
		{
			Errors.handleException( null, e );
		}
		return "";
	}
	
	
}
