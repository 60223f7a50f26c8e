/*
 * Player profile that moves between JSON, ActionScript objects and this class. fromFREObject and
 * toFREObject convert from and to the runtime's objects, and toJSONObject writes JSON. The
 * constructor's defaults mark unset fields: empty strings for text, null for the image URLs and -1
 * for both timestamps.
 */
package com.elsarix.extension.gameservices.objects;

import com.adobe.fre.FREObject;

import org.json.JSONObject;

public class Player 
{
	public String	id;
	public String	displayName;
	public String	alias;
	public String	title;

	public String	iconUrl;
	public String	imageUrl;
	
	public long 	lastPlayedWithTimestamp;
	public long		modifiedTimestamp;
	
	
	
	public Player()
	{
		this.id					= "";
		this.displayName		= "";
		this.alias				= "";
		this.title				= "";
		
		this.iconUrl			= null;
		this.imageUrl			= null;
		
		this.lastPlayedWithTimestamp	= -1L;
		this.modifiedTimestamp			= -1L;
	}
	
	
	public JSONObject toJSONObject()
	throws Exception
	{
		JSONObject obj = new JSONObject();
		obj.put( "id",				id );
		obj.put( "displayName",		displayName );
		obj.put( "alias",			alias );
		obj.put( "title",			title );

		// Image URLs are written only when non-null, so a player built with the defaults has no
		// iconUrl or imageUrl keys.
		if (iconUrl != null)
		{
			obj.put( "iconUrl",			iconUrl );
		}
		if (imageUrl != null)
		{
			obj.put( "imageUrl",		imageUrl );
		}

		obj.put( "lastPlayedWithTimestamp",		lastPlayedWithTimestamp	);
		obj.put( "modifiedTimestamp",			modifiedTimestamp			);
		return obj;
	}

	public static Player fromFREObject(FREObject value)
			throws Exception
	{
		// A null source yields null rather than a Player, and Participant and SavedGame store that
		// null as is.
		if (value != null)
		{
			Player player = new Player();
			player.id = value.getProperty( "id" ).getAsString();
			player.displayName = value.getProperty( "displayName" ).getAsString();
			player.alias = value.getProperty( "alias" ).getAsString();
			player.title = value.getProperty( "title" ).getAsString();

			if (value.getProperty( "iconUrl" ) != null)
			{
				player.iconUrl = value.getProperty( "iconUrl" ).getAsString();
			}
			if (value.getProperty( "imageUrl" ) != null)
			{
				player.imageUrl = value.getProperty( "imageUrl" ).getAsString();
			}

			// Timestamps arrive as numbers read as double and cast to long, which drops any
			// fraction. toFREObject sends them back through the double overload, since a long
			// widens to double.
			player.lastPlayedWithTimestamp = (long) value.getProperty( "lastPlayedWithTimestamp" ).getAsDouble();
			player.modifiedTimestamp = (long) value.getProperty( "modifiedTimestamp" ).getAsDouble();

			return player;
		}
		return null;
	}

	public static FREObject toFREObject(Player value)
			throws Exception
	{
		FREObject o = FREObject.newObject( "Object", null );
		o.setProperty( "id", FREObject.newObject( value.id ) );
		o.setProperty( "displayName", FREObject.newObject( value.displayName ) );
		o.setProperty( "alias", FREObject.newObject( value.alias ) );
		o.setProperty( "title", FREObject.newObject( value.title ) );

		o.setProperty( "iconUrl", FREObject.newObject( value.iconUrl ) );
		o.setProperty( "imageUrl", FREObject.newObject( value.imageUrl ) );

		o.setProperty( "lastPlayedWithTimestamp", FREObject.newObject( value.lastPlayedWithTimestamp ) );
		o.setProperty( "modifiedTimestamp", FREObject.newObject( value.modifiedTimestamp ) );

		return o;
	}

}
