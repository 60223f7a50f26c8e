/*
 * Names the invitation event types and turns invitations and participants into JSON. The two
 * invitation formatters return finished JSON strings, wrapping either a list under "invitations"
 * or one invitation under "invitation". Both report any exception to Errors and then return an
 * empty string. Participant lists are instead returned as a JSONArray for the caller to place
 * inside its own object.
 */
package com.elsarix.extension.gameservices.events;

import com.elsarix.extension.gameservices.objects.Invitation;
import com.elsarix.extension.gameservices.objects.Participant;
import com.elsarix.extension.gameservices.utils.Errors;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiplayerEvent
{

	public static final String LOADINVITES_SUCCESS		= "multiplayer:loadinvites:success";
	public static final String LOADINVITES_FAILED		= "multiplayer:loadinvites:failed";
	public static final String LOADINVITES_NOTSUPPORTED	= "multiplayer:loadinvites:notsupported";
	
	public static final String INVITATION_RECEIVED		= "multiplayer:invitation:received";
	public static final String INVITATION_REMOVED		= "multiplayer:invitation:removed";
	
	
	
	public MultiplayerEvent()
	{
		
	}

	
	
	
	
	
	public static String formatInvitationsForEvent( List<Invitation> invitations )
	{
		try
		{
			JSONObject data = new JSONObject();
			JSONArray jsonArray = new JSONArray();
			
			for ( Invitation i : invitations )
			{
				jsonArray.put( i.toJSONObject() );
			}
			data.put( "invitations", jsonArray ); 
			
			return data.toString(); 
		}
		catch (Exception e) 
		{
			Errors.handleException( null, e );
		}
		
		return "";
	}
	
	
	
	public static String formatInvitationForEvent( Invitation invitation )
	{
		try
		{
			JSONObject data = new JSONObject();
			data.put( "invitation", invitation.toJSONObject() );
			
			return data.toString(); 
		}
		catch (Exception e) 
		{
			Errors.handleException( null, e );
		}
		
		return "";
	}
	
	
	
	/**
	 * Unlike the other formatters, this one declares throws Exception and catches nothing, so a
	 * null list or a failing toJSONObject reaches the caller.
	 */
	public static JSONArray formatParticipants( ArrayList<Participant> participants ) throws Exception
	{
		JSONArray players = new JSONArray();
		for (Participant participant : participants)
		{
			players.put( participant.toJSONObject() );
		}
		return players;
	}
	
	
	
}
