/*
 * Leaderboard description whose id, display name and score order are written to JSON. The static
 * strings hold the plain text values used for collection, time span and score order, such as
 * alltime or largest:first.
 */
package com.elsarix.extension.gameservices.objects;

import org.json.JSONObject;

public class Leaderboard
{
	public String id;
	public String displayName;
	public String scoreOrder;

	public static String COLLECTION_PUBLIC = "public";
	public static String COLLECTION_SOCIAL = "social";
	
	public static String TIME_SPAN_DAILY = "daily";
	public static String TIME_SPAN_WEEKLY = "weekly";
	public static String TIME_SPAN_ALL_TIME = "alltime";

    public static String SCORE_ORDER_LARGEST_FIRST = "largest:first";
    public static String SCORE_ORDER_SMALLEST_FIRST = "smallest:first";
	
	public JSONObject toJSONObject()
	throws Exception
	{
		JSONObject obj = new JSONObject();
		obj.put( "id", id );
		obj.put( "displayName", displayName );
		obj.put( "scoreOrder", scoreOrder );
		return obj;
	}
}
