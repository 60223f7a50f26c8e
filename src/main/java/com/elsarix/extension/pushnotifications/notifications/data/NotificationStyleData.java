/*
 * Serialises a notification's style fields to a JSONObject and reads them back, with lines kept as
 * a JSON array in order.
 */
package com.elsarix.extension.pushnotifications.notifications.data;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The expanded style of a notification: "inbox" (lines), "text" (big text) or "image" (big
 * picture). The downloaded imageBitmap is not serialised.
 */
public class NotificationStyleData
{

    public String             type;
    public String             text;
    public String             image;
    /**
     * Starts empty rather than null, so toJSONObject can loop over it and fromJSON can append to
     * it.
     */
    public ArrayList<String>  lines = new ArrayList<>();

    public Bitmap             imageBitmap;


    public JSONObject toJSONObject() throws JSONException
    {
        JSONObject json = new JSONObject();
        // A null type, text or image is dropped from the object, because put with a null value
        // removes the key.
        json.put( "type", this.type );
        json.put( "text", this.text );
        json.put( "image", this.image );
        JSONArray linesArray = new JSONArray();
        for (String line : lines)
        {
            linesArray.put( line );
        }
        json.put( "lines", linesArray );
        return json;
    }


    public NotificationStyleData fromJSON( JSONObject json ) throws JSONException
    {
        if ( json.has( "type" ) ) this.type = json.getString( "type" );
        if ( json.has( "text" ) ) this.text = json.getString( "text" );
        if ( json.has( "image" ) ) this.image = json.getString( "image" );
        // Lines are appended, not replaced: reading ["a","b"] into an instance that already holds
        // ["x"] gives ["x","a","b"].
        if ( json.has( "lines" ) )
        {
            JSONArray linesArray = json.getJSONArray( "lines" );
            for (int i = 0; i < linesArray.length(); i++)
            {
                this.lines.add( linesArray.getString( i ) );
            }
        }
        return this;
    }

}
