/*
 * Names the in-app messaging events and builds the JSON strings sent with them. Each builder adds
 * only the arguments that are not null and returns "" if building the JSON throws.
 */
package com.elsarix.extension.pushnotifications.events;

import org.json.JSONObject;

public class InAppMessagingEvent
{

    public static final String IMPRESSION       = "inappmessaging:impression";
    public static final String SELECTED         = "inappmessaging:selected";
    public static final String DISMISSED        = "inappmessaging:dismissed";
    public static final String DISPLAY_ERROR    = "inappmessaging:display:error";


    /**
     * The "action" object is always added, even when empty: ("open", null, null) gives
     * {"action":{"name":"open"}}, and all nulls give {"action":{}}.
     */
    public static String formatForEvent( String name, String url, JSONObject data )
    {
        try
        {
            JSONObject json = new JSONObject();
            JSONObject action = new JSONObject();
            if (name != null)
                action.put( "name", name );
            if (url != null)
                action.put( "url", url );
            json.put( "action", action );
            if (data != null)
                json.put( "data", data );
            return json.toString();
        }
        catch (Exception e)
        {
        }
        return "";
    }


    /**
     * A null data argument gives "{}".
     */
    public static String formatForEvent( JSONObject data )
    {
        try
        {
            JSONObject json = new JSONObject();
            if (data != null)
                json.put( "data", data );
            return json.toString();
        }
        catch (Exception e)
        {
        }
        return "";
    }


    /**
     * errorCode is always written; for example, (null, "timeout", 3) gives an "error" object with
     * errorCode 3 and description "timeout", and no "data" key.
     */
    public static String formatForEventWithError( JSONObject data, String error_message, int error_code )
    {
        try
        {
            JSONObject json = new JSONObject();
            JSONObject error = new JSONObject();
            error.put( "errorCode", error_code );
            if (error_message != null)
                error.put( "description", error_message );
            json.put( "error", error );
            if (data != null)
                json.put( "data", data );
            return json.toString();
        }
        catch (Exception e)
        {
        }
        return "";
    }

}
