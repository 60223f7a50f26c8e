/*
 * Turn-based match state serialised to JSON, with the participants formatted through
 * MultiplayerEvent.formatParticipants.
 */
package com.elsarix.extension.gameservices.objects;

import android.util.Base64;

import com.elsarix.extension.gameservices.events.MultiplayerEvent;

import java.util.ArrayList;

import org.json.JSONObject;

public class TurnBasedMatch
{
	public String	matchId;

    public int		status;
	public int		turnStatus;

	public int		variant;

	public String	creatorId;

	public long 	created;
	public String	matchDescription;

	public boolean	canRematch;

	public byte[]	data;
	public int		dataMaxSize;

	public ArrayList<Participant>	participants;

	
	public TurnBasedMatch()
	{
	}


	public JSONObject toJSONObject()
	throws Exception
	{
		JSONObject obj = new JSONObject();
		
		obj.put( "matchId",			matchId );
		obj.put( "status",			status );
		obj.put( "turnStatus",		turnStatus );
		obj.put( "variant",			variant );
		obj.put( "creatorId",		creatorId );
		// The matchDescription field is written under the description key.
		obj.put( "description",		matchDescription );
		obj.put( "created",			created );
		// canRematch is written as 1 or 0 rather than as a boolean.
		obj.put( "canRematch",		canRematch == true ? 1 : 0 );
		// Match data goes out as Base64 text, or as an empty string when it is null.
		obj.put( "data",			data != null ? Base64.encodeToString( data, Base64.DEFAULT ) : "" );
		obj.put( "dataMaxSize",		dataMaxSize );
		
		// The participant list is passed as is, so formatParticipants decides what a null list
		// produces.
		obj.put( "participants",	MultiplayerEvent.formatParticipants( participants ) );

		return obj;
	}
}
