/*
 * Holds one alarm's settings as public fields and converts them to and from JSON. toJSONObject
 * writes seven keys and fromJSON reads the same seven keys back, so a round trip restores every
 * field. The helper checks read interval and timestamp, the two values AlarmManager uses to choose
 * between repeating and one-shot scheduling.
 */
package com.elsarix.extension.application.alarms;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Alarm
{
    public Alarm( )
    {
    }


    public boolean isRepeating( )
    {
        // Any interval of zero or below counts as one-shot, which is the same test AlarmManager
        // uses when it schedules and builds the intent.
        return interval > 0;
    }

    public boolean isFuture( )
    {
        // Compared with wall-clock milliseconds, the same clock the RTC_WAKEUP scheduling in
        // AlarmManager uses.
        return timestamp > System.currentTimeMillis();
    }


    /**
     * Convert the Alarm to a JSONObject
     *
     * @return
     * @throws JSONException
     */
    public JSONObject toJSONObject( ) throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put( "id", id );
        json.put( "interval", interval );
        json.put( "timestamp", timestamp );
        json.put( "data", data );
        json.put( "isExact", isExact );
        json.put( "willLaunchApplication", willLaunchApplication );
        json.put( "allowWhileIdle", allowWhileIdle );
        return json;
    }

    /**
     * Convert alarm from a JSONObject
     *
     * @param json
     * @return
     * @throws JSONException
     */
    public Alarm fromJSON( JSONObject json ) throws JSONException
    {
        // Each key that is missing leaves its field as it was, so partial JSON only updates the
        // keys it has. A key that is present with the wrong type throws JSONException. Returns
        // this so a call can follow new Alarm().
        if ( json.has( "id" ) )
        {
            id = json.getInt( "id" );
        }
        if ( json.has( "interval" ) )
        {
            interval = json.getLong( "interval" );
        }
        if ( json.has( "timestamp" ) )
        {
            timestamp = json.getLong( "timestamp" );
        }
        if ( json.has( "data" ) )
        {
            data = json.getString( "data" );
        }
        if ( json.has( "isExact" ) )
        {
            isExact = json.getBoolean( "isExact" );
        }
        if ( json.has( "willLaunchApplication" ) )
        {
            willLaunchApplication = json.getBoolean( "willLaunchApplication" );
        }
        if ( json.has( "allowWhileIdle" ) )
        {
            allowWhileIdle = json.getBoolean( "allowWhileIdle" );
        }
        return this;
    }


    @Override
    public String toString( )
    {
        // A fixed locale keeps the digit format stable. For example, timestamp 1000, interval 0
        // and data "x" give "[1000,0]:x".
        return String.format( Locale.UK, "[%d,%d]:%s", timestamp, interval, data );
    }


    /**
     * These defaults describe a one-shot, inexact alarm with empty data.
     */
    public int id = 0;
    public long interval = 0;
    public long timestamp = 0;
    public String data = "";
    public boolean isExact = false;
    public boolean willLaunchApplication = false;
    public boolean allowWhileIdle = false;

}
