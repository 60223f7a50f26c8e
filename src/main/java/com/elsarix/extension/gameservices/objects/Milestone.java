/*
 * Milestone progress record whose state takes one of the four STATE constants, serialised to JSON
 * with optional reward data.
 */
package com.elsarix.extension.gameservices.objects;

import android.util.Base64;

import org.json.JSONObject;

public class Milestone
{
	public String	milestoneId;
	public int		state;
	public String	eventId;
	public long		currentProgress;
	public long		targetProgress;
	public byte[]	rewardData = null;


	public static final int STATE_NOT_STARTED = 1;
	public static final int STATE_NOT_COMPLETED = 2;
	public static final int STATE_COMPLETED_NOT_CLAIMED = 3;
	public static final int STATE_CLAIMED = 4;


	public JSONObject toJSONObject()
			throws Exception
	{
		JSONObject obj = new JSONObject();
		obj.put( "milestoneId", milestoneId );
		obj.put( "state", state );
		obj.put( "eventId", eventId );
		obj.put( "currentProgress", currentProgress );
		obj.put( "targetProgress", targetProgress );
		// Reward bytes go out as Base64 text, which with DEFAULT flags includes line breaks. Null
		// or empty data leaves the rewardData key out.
		if ( (rewardData != null) && (rewardData.length > 0) )
		{
			obj.put( "rewardData", Base64.encodeToString( rewardData, Base64.DEFAULT ) );
		}
		return obj;
	}
}
