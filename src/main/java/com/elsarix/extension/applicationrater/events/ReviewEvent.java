/*
 * Names the review events sent to AS3 and builds their error payload.
 */
package com.elsarix.extension.applicationrater.events;

import org.json.JSONObject;

public class ReviewEvent
{
    public static final String COMPLETE = "review:complete";
    public static final String FAILED   = "review:failed";


    /**
     * Packs code and message as JSON keys errorCode and error, e.g. -1 and "x"; a JSON failure
     * returns "{}".
     */
    public static String formatErrorForEvent( int code, String error )
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put( "error", error );
            json.put( "errorCode", code );
            return json.toString();
        }
        catch (Exception e)
        {
        }
        return "{}";
    }

}
