/*
 * One leaderboard entry serialised to JSON, with the player nested through Player.toJSONObject.
 */
package com.elsarix.extension.gameservices.objects;

import org.json.JSONObject;

public class LeaderboardScore
{
	public Player	player;
	public String	displayRank;
	public String	displayScore;
	public long		rank;
	public long		rawScore;
	public String	tag;
	public long		timestamp	= 0;
	
	
	public JSONObject toJSONObject()
			throws Exception
	{
		JSONObject obj = new JSONObject();
		// Player and the string fields are written only when non-null, so their keys are absent
		// otherwise. Rank, rawScore and timestamp are always written, and timestamp is 0 unless it
		// was set.
		if (player != null)
		{
			obj.put( "player", player.toJSONObject() );
		}
		if (displayRank != null)
		{
			obj.put( "displayRank", displayRank );
		}
		if (displayScore != null)
		{
			obj.put( "displayScore", displayScore );
		}
		obj.put( "rank", rank );
		obj.put( "rawScore", rawScore );
		if (tag != null)
		{
			obj.put( "tag", tag );
		}
		obj.put( "timestamp", timestamp );
		return obj;
	}
}
