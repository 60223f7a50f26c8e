/*
 * Converts a stored event's code and data to and from a JSONObject.
 */
package com.elsarix.extension.pushnotifications.notifications.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event (code and data) kept for dispatch while no extension context is alive.
 */
public class NotificationDispatch
{

    public String code;
    public String data;


    public JSONObject toJSONObject() throws JSONException
    {
        JSONObject json = new JSONObject();
        // A null field is left out of the object, because put with a null value removes the key;
        // fromJSON then skips it.
        json.put( "code", this.code );
        json.put( "data", this.data );
        return json;
    }


    /**
     * Fills this instance in place and returns it; a missing key leaves that field unchanged.
     */
    public NotificationDispatch fromJSON( JSONObject json ) throws JSONException
    {
        if ( json.has( "code" ) ) this.code = json.getString( "code" );
        if ( json.has( "data" ) ) this.data = json.getString( "data" );
        return this;
    }

}
