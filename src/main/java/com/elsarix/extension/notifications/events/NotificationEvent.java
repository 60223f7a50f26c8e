/*
 * Event names and JSON builders for messages sent to the caller. Each formatter fills a JSONObject
 * and returns its string form, or "{}" if anything in it throws. The shorter formatForEvent
 * overloads pass a null identifier and a timestamp of -1 to the full one, where -1 means "use the
 * current time".
 */
package com.elsarix.extension.notifications.events;

import com.elsarix.extension.notifications.notifications.data.NotificationData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationEvent
{

	public static String NOTIFICATION          = "notification:notification";
	public static String ACTION                = "notification:action";
	public static String NOTIFICATION_SELECTED = "notification:notification:selected";
	public static String GROUP_SELECTED        = "notification:group:selected";
	public static String ERROR                 = "notification:error";


	public static String formatForEvent( String id, String payload, String applicationState, boolean startup )
	{
		return formatForEvent( id, payload, applicationState, startup, null );
	}


	public static String formatForEvent( String id, String payload, String applicationState, boolean startup, String identifier )
	{
		return NotificationEvent.formatForEvent( id, payload, applicationState, startup, identifier, -1l );
	}


	public static String formatForEvent( String id, String payload, String applicationState, boolean startup, String identifier, long timestamp )
	{
		try
		{
			JSONObject obj = new JSONObject();
			try
			{
				// An id that does not parse as an integer is printed and left out, and the event
				// still goes out. For example "12" is sent as the number 12, while "abc" sends no
				// id key.
				obj.put( "id", Integer.parseInt( id ) );
			}
			catch( Exception e )
			{
				e.printStackTrace();
			}
			obj.put( "payload", payload );
			obj.put( "applicationState", applicationState );
			obj.put( "startup", startup );
			// The identifier key appears only when one is given, so events from the shorter
			// overloads omit it.
			if ( identifier != null )
			{
				obj.put( "identifier", identifier );
			}
			// -1 is the marker the shorter overloads pass; any other value, including 0, is sent
			// unchanged.
			if( timestamp == -1 )
			{
				obj.put( "timestamp", System.currentTimeMillis() );
			}
			else
			{
				obj.put( "timestamp", timestamp );
			}
			return obj.toString();
		}
		catch( Exception e )
		{
		}
		return "{}";
	}


	/**
	 * Packs a group selection as the group key plus every pending notification's payload, in list
	 * order, under "payloads". An empty list gives an empty array, and a null list ends in "{}".
	 */
	public static String formatForGroupSelectedEvent( String groupKey, ArrayList<NotificationData> pending, String applicationState, boolean startup )
	{
		try
		{
			JSONObject obj = new JSONObject();
			obj.put( "groupKey", groupKey );
			obj.put( "applicationState", applicationState );
			obj.put( "startup", startup );

			JSONArray notifications = new JSONArray();
			for( NotificationData nb : pending )
			{
				notifications.put( nb.payload );
			}
			obj.put("payloads", notifications);

			return obj.toString();
		}
		catch( Exception e )
		{
		}
		return "{}";
	}


	/**
	 * Error payload holding the message under "error" and the code under "errorCode".
	 */
	public static String formatErrorForEvent( int errorCode, String message )
	{
		try
		{
			JSONObject obj = new JSONObject();
			obj.put( "error", message );
			obj.put( "errorCode", errorCode );
			return obj.toString();
		}
		catch( Exception e )
		{
		}
		return "{}";
	}

}
