/*
 * Builds the JSON payload for Google API availability events by wrapping one integer result code
 * in an object. If building fails, it falls back to an empty object string.
 */
package com.elsarix.extension.playservices.base.events;

import org.json.JSONObject;

public class GoogleApiAvailabilityEvent
{

    //////////////////////////////////////////////////////////////////////////////////////
    //  EVENTS
    //////////////////////////////////////////////////////////////////////////////////////

    public static final String ERROR_DIALOG_CLOSED = "apiavailability_error_dialog_closed";


    //////////////////////////////////////////////////////////////////////////////////////
    //	FORMAT FOR EVENT
    //////////////////////////////////////////////////////////////////////////////////////

    public static String formatForEvent( int resultCode )
    {
        try
        {
            JSONObject json = new JSONObject();
            // For example, a resultCode of 2 produces the string {"resultCode":2}.
            json.put( "resultCode", resultCode );
            return json.toString();
        }
        catch (Exception e)
        {
        }
        return "{}";
    }

}
