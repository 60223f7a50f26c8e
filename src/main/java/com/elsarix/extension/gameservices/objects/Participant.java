/*
 * Participant in a match, converted to JSON for output and built from an ActionScript object's
 * properties on input, with the player nested in both directions through Player.
 */
package com.elsarix.extension.gameservices.objects;

import com.adobe.fre.FREObject;

import org.json.JSONObject;

public class Participant
{
	public String	participantId;
	public String	displayName;
	public String	iconUrl;
	public String	imageUrl;
	public Player	player;
	public int		status;
	
	
	public JSONObject toJSONObject()
	throws Exception
	{
		JSONObject obj = new JSONObject();
		obj.put( "participantId", participantId );
		obj.put( "status", status );
		obj.put( "displayName", displayName );
		obj.put( "iconUrl", iconUrl );
		obj.put( "imageUrl", imageUrl );
		// A null player, which Player.fromFREObject returns for a null source, leaves the player
		// key out.
		if (player != null)
		{
			obj.put( "player", player.toJSONObject() );
		}
		return obj;
	}

    public static  Participant fromFREObject(FREObject value)
            throws Exception
    {
        Participant p = new Participant();
        // Unlike player, which Player.fromFREObject checks for null, these properties are read
        // without a null check.
        p.participantId = value.getProperty( "participantId" ).getAsString();
        p.player = Player.fromFREObject( value.getProperty( "player" ) );
        p.status = value.getProperty( "status" ).getAsInt();
        p.displayName = value.getProperty( "displayName" ).getAsString();
        p.iconUrl = value.getProperty( "iconUrl" ).getAsString();
        p.imageUrl = value.getProperty( "imageUrl" ).getAsString();

        return p;
    }

}
