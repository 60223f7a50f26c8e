/*
 * Holds one pending event as code and data strings, and converts it to and from a JSONObject with
 * those two keys.
 */
package com.elsarix.extension.application.alarms.store;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event (code and data) kept in the store until a context can dispatch it.
 */
public class AlarmDispatch
{
    public AlarmDispatch( )
    {
    }


    public JSONObject toJSONObject( ) throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put( "code", code );
        json.put( "data", data );
        return json;
    }


    /**
     * Fills this object in place and returns it; a missing key keeps the field's current value,
     * empty by default.
     */
    public AlarmDispatch fromJSON( JSONObject json ) throws JSONException
    {
        if ( json.has( "code" ) )
        {
            code = json.getString( "code" );
        }
        if ( json.has( "data" ) )
        {
            data = json.getString( "data" );
        }
        return this;
    }


    public String code = "";
    public String data = "";

}
