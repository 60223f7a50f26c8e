/*
 * Saved game snapshot read from an ActionScript object by fromFREObject and written to JSON by
 * toJSONObject. The owner is decoded through Player, and the data bytes are carried in JSON as
 * Base64 text.
 */
package com.elsarix.extension.gameservices.objects;

import android.util.Base64;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREObject;

import org.json.JSONObject;

public class SavedGame
{
    public static final String TAG = "SavedGame";


    public String id;
    public String uniqueName;

    public Player owner;

    public String description;

    public long lastModifiedTimestamp;
    public long playedTime;

    public float coverImageAspectRatio;
    public String coverImageUrl;


    public byte[] data = null;


    public JSONObject toJSONObject()
            throws Exception
    {
        JSONObject obj = new JSONObject();
        obj.put( "id", id );

        // owner must be set here, because a null owner, which fromFREObject can leave, makes
        // serialising throw.
        obj.put( "player", owner.toJSONObject() );

        obj.put( "uniqueName", uniqueName );
        obj.put( "description", description );

        obj.put( "lastModifiedTimestamp", lastModifiedTimestamp );
        obj.put( "playedTime", playedTime );

        obj.put( "coverImageAspectRatio", coverImageAspectRatio );
        obj.put( "coverImageUrl", coverImageUrl );

        // Null data is written as an empty string rather than left out.
        obj.put( "data", data != null ? Base64.encodeToString( data, Base64.DEFAULT ) : "" );

        return obj;
    }
	
	
	
	
	//
	//	CONVERTERS
	//
	/**
	 * Convenience method to decode the object
	 */
	public static SavedGame fromFREObject(FREObject value)
			throws Exception
	{
		SavedGame sg = new SavedGame();

		// Missing text properties fall back to empty strings, and missing numbers fall back to 0.
		sg.id = value.getProperty( "id" ) != null ? value.getProperty( "id" ).getAsString() : "";
		sg.uniqueName = value.getProperty( "uniqueName" ) != null ? value.getProperty( "uniqueName" ).getAsString() : "";
		sg.description = value.getProperty( "description" ) != null ? value.getProperty( "description" ).getAsString() : "";

		// The last modified time is read from the modified property, and numbers arrive as double
		// and are cast to long.
		sg.lastModifiedTimestamp = (long) ( value.getProperty( "modified" ) != null ? value.getProperty( "modified" ).getAsDouble() : 0.0 );
		sg.playedTime = (long) ( value.getProperty( "playedTime" ) != null ? value.getProperty( "playedTime" ).getAsDouble() : 0.0 );

		// Failures while decoding owner or data are swallowed, so the snapshot is still returned
		// with those fields left null.
		try
		{
			sg.owner = Player.fromFREObject( value.getProperty( "owner" ) );
		}
		catch (Exception e)
		{
		}

		try
		{
			if (value.getProperty( "data" ) != null)
			{
				FREByteArray info = (FREByteArray)value.getProperty( "data" );
				info.acquire();
				// Only non-empty byte arrays are copied, so an empty one leaves data null. The
				// copy is made between acquire and release.
				if (info.getLength() > 0)
				{
					sg.data = new byte[(int) info.getLength()];
					info.getBytes().get( sg.data );
				}
				info.release();
			}
		}
		catch (Exception e)
		{
		}

		return sg;
	}
}
