/*
 * Names the turn-based match event types and builds their JSON payloads. Match events send the
 * match's own JSON object, with the id of an existing match added when one is given. The other
 * formatters build a small object keyed by match id or invitation identifier, with an optional
 * "message". Null optional arguments are left out rather than written. After an exception, the
 * match and error formatters return an empty string, while the message and invitation formatters
 * return "{}".
 */
package com.elsarix.extension.gameservices.events;

import com.elsarix.extension.gameservices.objects.TurnBasedMatch;
import com.elsarix.extension.gameservices.utils.Errors;

import org.json.JSONObject;

public class TurnBasedMatchEvent
{

	public static final String LOADMATCH_SUCCESS					= "turnbasedmultiplayer:match:loadmatch:success";
	public static final String LOADMATCH_FAILED						= "turnbasedmultiplayer:match:loadmatch:failed";
	
	public static final String ACCEPTINVITATION_SUCCESS				= "turnbasedmultiplayer:acceptinvitation:success";
	public static final String ACCEPTINVITATION_FAILED				= "turnbasedmultiplayer:acceptinvitation:failed";

	public static final String MATCH_REMOVED						= "turnbasedmultiplayer:match:removed";
	public static final String MATCH_UPDATED						= "turnbasedmultiplayer:match:updated";

	public static final String REMATCH_SUCCESS						= "turnbasedmultiplayer:match:rematch:success";
	public static final String REMATCH_FAILED						= "turnbasedmultiplayer:match:rematch:failed";

	public static final String CREATE_SUCCESS						= "turnbasedmultiplayer:match:create:success";
	public static final String CREATE_FAILED						= "turnbasedmultiplayer:match:create:failed";

	public static final String TAKETURN_SUCCESS						= "turnbasedmultiplayer:match:taketurn:success";
	public static final String TAKETURN_FAILED						= "turnbasedmultiplayer:match:taketurn:failed";

	public static final String FINISH_SUCCESS						= "turnbasedmultiplayer:match:finishMatch:success";
	public static final String FINISH_FAILED						= "turnbasedmultiplayer:match:finishMatch:failed";

	public static final String CANCEL_SUCCESS						= "turnbasedmultiplayer:match:cancelMatch:success";
	public static final String CANCEL_FAILED						= "turnbasedmultiplayer:match:cancelMatch:failed";

	public static final String LEAVE_SUCCESS						= "turnbasedmultiplayer:match:leaveMatch:success";
	public static final String LEAVE_FAILED							= "turnbasedmultiplayer:match:leaveMatch:failed";

	
	
	
	
	public static String formatMatchForEvent( TurnBasedMatch match )
	{
		// Delegates with a null existing id, so no "existingMatchId" key is added.
		return formatMatchForEvent(match, null);
	}
	
	
	 
	public static String formatMatchForEvent( TurnBasedMatch match, String existingMatchId ) 
	{
		try {
			// The match's own object becomes the root of the payload, so existingMatchId sits
			// beside the match fields instead of in a wrapper object.
			JSONObject data = match.toJSONObject();
			if (existingMatchId != null)
			{
				data.put("existingMatchId", existingMatchId);
			}
			return data.toString();
		} 
		catch (Exception e) 
		{
			Errors.handleException(null, e);
		}
		return "";
	}

		
	
	
	public static String formatForEvent( String matchId )
	{
		// Passing a null message leaves only the id, so "m1" gives {"matchId":"m1"}.
		return formatMessageForEvent( matchId, null );
	}


	
	
	public static String formatErrorForEvent( String matchId, Exception e )
	{
		try 
		{
			JSONObject data = new JSONObject();
			data.put("matchId", matchId);
			// A null exception gets the fixed text "Unknown error". An exception whose getMessage
			// returns null leaves the key out through org.json's handling of null values.
			if (e != null)
			{
				data.put("message", e.getMessage());
			}
			else
			{
				data.put("message", "Unknown error");
			}
			return data.toString();
		} 
		catch (Exception f) 
		{
			Errors.handleException(null, f);
		}
		return "";
	}

		
	
	
	public static String formatMessageForEvent( String matchId, String message )
	{
		try 
		{
			JSONObject data = new JSONObject();
			data.put("matchId", matchId);
			if (message != null)
			{
				data.put("message", message);
			}
			return data.toString();
		} 
		catch (Exception e) 
		{
			Errors.handleException(null, e);
		}
		// Returns "{}" on failure, unlike formatErrorForEvent, which returns an empty string.
		return "{}";
	}

		
	
	
	public static String formatForInvitationEvent( String identifier, Object param )
	{
		try 
		{
			JSONObject data = new JSONObject();
			data.put("identifier", identifier);
			if (param != null)
			{
				// Only String and Exception params produce a "message". A param of any other type
				// is ignored, and the payload then holds just the identifier.
				if (param instanceof String)
				{
					data.put("message", param);
				}
				else
				if (param instanceof Exception)
				{
					data.put("message", ((Exception)param).getMessage());
				}
			}
			return data.toString();
		} 
		catch (Exception e) 
		{
			Errors.handleException(null, e);
		}
		return "{}";
	}
	
}
