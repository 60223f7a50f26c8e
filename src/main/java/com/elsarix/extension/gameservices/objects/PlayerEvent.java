/*
 * Player event record that keeps its count both as a raw long and as a formatted string, written
 * field by field to JSON. A null string field ends up with no key, since put with a null value
 * removes the mapping.
 */
package com.elsarix.extension.gameservices.objects;

import org.json.JSONObject;

public class PlayerEvent
{
	public String	eventId;
	public String	name;
	public String	description;
	public String	iconImageUrl;
	public long		value;
	public String	formattedValue;
	public boolean	isVisible;

	
	public JSONObject toJSONObject()
			throws Exception
	{
		JSONObject obj = new JSONObject();
		obj.put( "eventId", eventId );
		obj.put( "name", name );
		obj.put( "description", description );
		obj.put( "iconImageUrl", iconImageUrl );
		obj.put( "value", value );
		obj.put( "formattedValue", formattedValue );
		obj.put( "isVisible", isVisible );
		return obj;
	}
}
