/*
 * Invitation data with its id, creation time, type and inviter, serialised to JSON with the
 * inviter nested through its own toJSONObject, so a null inviter makes serialising throw.
 */
package com.elsarix.extension.gameservices.objects;

import org.json.JSONObject;

public class Invitation
{
	public String	id;
	public long		created;
	public int		type;
	public Participant inviter;

	public JSONObject toJSONObject()
			throws Exception
	{
		JSONObject obj = new JSONObject();
		obj.put( "id", this.id );
		obj.put( "created", this.created );
		obj.put( "type", this.type );
		obj.put( "inviter", this.inviter.toJSONObject() );
		return obj;
	}
}
