/*
 * Holds one achievement as public fields, and toJSONObject copies each of the ten fields into a
 * JSONObject under a key spelled like the field.
 */
package com.elsarix.extension.gameservices.objects;

import org.json.JSONObject;

public class Achievement
{
	public String	id;
	public String	name;
	public String	description;
	public String	iconUnlockedUrl;
	public String	iconLockedUrl;

	public int		points;
	public int		type;
	public int		state;
	public int		currentSteps;
	public int		totalSteps;


	/**
	 * Declared to throw because JSONObject.put throws JSONException; a null String field is left
	 * out of the object, since put with a null value removes the key.
	 */
	public JSONObject toJSONObject()
	throws Exception
	{
		JSONObject obj = new JSONObject();
		obj.put( "id",				id );
		obj.put( "name",			name );
		obj.put( "description",		description );
		obj.put( "iconUnlockedUrl",	iconUnlockedUrl );
		obj.put( "iconLockedUrl",	iconLockedUrl );
		obj.put( "points",			points );
		obj.put( "type",			type );
		obj.put( "state",			state );
		obj.put( "currentSteps",	currentSteps );
		obj.put( "totalSteps",		totalSteps );
		return obj;
	}

}
