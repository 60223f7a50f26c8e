/*
 * Names the push notification events and builds the JSON strings dispatched with them. Each
 * builder puts its arguments into a fresh JSONObject and returns "" if anything throws. The
 * formatForEvent overloads chain down to the five-argument one, filling in a null identifier and a
 * timestamp of -1. That -1 stands for the current time. The group builders turn a list of
 * notifications into a "payloads" array alongside the group key.
 */
package com.elsarix.extension.pushnotifications.events;

import com.elsarix.extension.pushnotifications.notifications.data.NotificationData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushNotificationEvent
{
    public static String ERROR                  = "pushnotification:error";
    public static String NOTIFICATION           = "pushnotification:notification";
    public static String NOTIFICATION_SELECTED  = "pushnotification:notification:selected";
    public static String ACTION                 = "pushnotification:action";
    public static String GROUP_SELECTED         = "pushnotification:group:selected";


    public static String formatForEvent( String data, String applicationState, boolean startup )
    {
        return formatForEvent( data, applicationState, startup, null );
    }

    public static String formatForEvent( String data, String applicationState, boolean startup, String identifier )
    {
        return formatForEvent( data, applicationState, startup, identifier, -1);
    }

    /**
     * For example, ("{}", "active", true) gives payload "{}", applicationState "active", startup
     * true, no identifier, and a timestamp taken from System.currentTimeMillis().
     */
    public static String formatForEvent( String data, String applicationState, boolean startup, String identifier, long timestamp )
    {
        try
        {
            JSONObject json = new JSONObject();
            // The payload is stored as a string, so a JSON payload is escaped rather than nested;
            // a null payload or state leaves its key out, since put with null removes the key.
            json.put("payload", data);
            json.put("applicationState", applicationState);
            json.put("startup", startup);
            if (identifier != null)
            {
                json.put( "identifier", identifier );
            }

            // -1 is the value the shorter overloads pass; every other value, 0 included, is
            // written unchanged.
            if (timestamp == -1)
            {
                json.put( "timestamp", System.currentTimeMillis() );
            }
            else
            {
                json.put( "timestamp", timestamp );
            }
            return json.toString();
        }
        catch (Exception e) {}
        return "";
    }

    /**
     * Collects each notification's payload field into "payloads" in list order; a null list throws
     * inside the try and yields "".
     */
    public static String formatForGroupSelectedEvent( String groupKey, ArrayList<NotificationData> notifications, String applicationState, boolean startup )
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put( "groupKey", groupKey );
            json.put( "applicationState", applicationState );
            json.put( "startup", startup );
            JSONArray jsonPayloads = new JSONArray();
            for (NotificationData data : notifications)
            {
                jsonPayloads.put( data.payload );
            }
            json.put( "payloads", jsonPayloads );
            return json.toString();
        }
        catch (Exception e) {}
        return "";
    }


    /**
     * Builds the same JSON as formatForGroupSelectedEvent, but takes the payloads directly as
     * strings.
     */
    public static String formatForGroupSelectedEventWithStringPayloads( String groupKey, ArrayList<String> notifications, String applicationState, boolean startup )
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put( "groupKey", groupKey );
            json.put( "applicationState", applicationState );
            json.put( "startup", startup );
            JSONArray jsonPayloads = new JSONArray();
            for (String data : notifications)
            {
                jsonPayloads.put( data );
            }
            json.put( "payloads", jsonPayloads );
            return json.toString();
        }
        catch (Exception e) {}
        return "";
    }



    /**
     * Builds an object with "error" and "errorCode"; unlike RegistrationEvent's version, a failure
     * returns "" rather than "{}".
     */
    public static String formatErrorForEvent( int code, String error )
    {
        try
        {
            JSONObject json = new JSONObject();
            json.put("error", error);
            json.put("errorCode", code);
            return json.toString();
        }
        catch (Exception e) {}
        return "";
    }

}
