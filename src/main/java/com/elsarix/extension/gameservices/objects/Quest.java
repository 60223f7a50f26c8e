/*
 * Quest record whose state uses the STATE constants, serialised to JSON together with its current
 * milestone through Milestone.toJSONObject.
 */
package com.elsarix.extension.gameservices.objects;

import org.json.JSONObject;

public class Quest
{
	public String	questId;
	public int		state;
	public String	name;
	public String	description;
	public String	bannerImageUrl;
	public String	iconImageUrl;
	
	public long	startTimestamp;
	public long	endTimestamp;
	public boolean	isEndingSoon;
	
	public long	acceptedTimestamp;
	public long	lastUpdatedTimestamp;
	
	public Milestone currentMilestone;

	/**
	 * State codes run from 1 to 6, and serialising writes the int, not a name.
	 */
	public static final int STATE_UPCOMING	= 1;
	public static final int STATE_OPEN		= 2;
	public static final int STATE_ACCEPTED	= 3;
	public static final int STATE_COMPLETED = 4;
	public static final int STATE_EXPIRED	= 5;
	public static final int STATE_FAILED	= 6;
	
	
	public JSONObject toJSONObject()
			throws Exception
	{
		JSONObject obj = new JSONObject();
		obj.put( "questId",				questId );
		obj.put( "name",				name );
		obj.put( "description",			description );
		obj.put( "state",				state );
		obj.put( "iconImageUrl",		iconImageUrl );
		obj.put( "bannerImageUrl",		bannerImageUrl );
		obj.put( "isEndingSoon",		isEndingSoon );
		obj.put( "acceptedTimestamp",	acceptedTimestamp );
		obj.put( "startTimestamp",		startTimestamp );
		obj.put( "endTimestamp",		endTimestamp );
		obj.put( "lastUpdatedTimestamp", lastUpdatedTimestamp );
		// currentMilestone is used without a check, so it must be set before toJSONObject is
		// called, or a NullPointerException is thrown.
		obj.put( "currentMilestone", currentMilestone.toJSONObject() );
		return obj;
	}
}
