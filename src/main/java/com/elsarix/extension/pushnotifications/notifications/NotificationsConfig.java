/*
 * Holds the names shared by the notification code: keys for persisted settings and stored lists,
 * the URI scheme, and event names copied from PushNotificationEvent. The formatForEvent overloads
 * accept an id only to match their callers' shape; they delegate to PushNotificationEvent with the
 * remaining arguments.
 */
package com.elsarix.extension.pushnotifications.notifications;

import com.elsarix.extension.pushnotifications.events.PushNotificationEvent;
import com.elsarix.extension.pushnotifications.notifications.data.NotificationData;

import java.util.ArrayList;

public class NotificationsConfig 
{

	public static final String NOTIFICATION_DATASCHEME = "dtpn"; 
	
	
	public static final String SENT_TOKEN_TO_SERVER	 = "__dtpn_sentTokenToServer";

	
	public static final String SERVICE_TYPE			= "__dtpn_ps_service_type";
	
	public static final String SERVICE_ID			= "__dtpn_ps_service_id";
	
	public static final String SERVICE_KEY			= "__dtpn_ps_service_key";

	public static final String SERVICE_TOKEN		= "__dtpn_ps_service_token";
	
	/**
	 * Read together with APPLICATION_ACTIVE in processNotification to decide whether a due
	 * notification is shown.
	 */
	public static final String SERVICE_NOTIFY_WHEN_ACTIVE	= "__dtpn_ps_service_notify_when_active";

	public static final String SERVICE_CATEGORIES	= "__dtpn_ps_service_categories";
	
	public static final String TOKEN				= "__dtpn_ps_token";
	
	public static final String APPLICATION_ACTIVE	= "__dtpn_ps_application_state";
	
	
	/**
	 * Keys under which the stored alarms, notifications and dispatch entries are kept.
	 */
	public static final String KEY_NOTIFICATIONDATAALARMS = "__dtpn_notificationdata_alarms";
	
	public static final String KEY_NOTIFICATIONDATALIST	 = "__dtpn_notificationdata_list";
	
	public static final String KEY_NOTIFICATIONDISPATCHLIST	 = "__dtpn_notificationdispatch_list";
	
	
	/**
	 * A compile-time constant fixed at false.
	 */
	public static final boolean DISPATCH_ON_PROCESS = false;
	
	
	
	/**
	 * Aliases, so that code here uses the same event strings as PushNotificationEvent.
	 */
	public static final String EVENT_NOTIFICATION				= PushNotificationEvent.NOTIFICATION;
	public static final String EVENT_NOTIFICATION_SELECTED		= PushNotificationEvent.NOTIFICATION_SELECTED;
	public static final String EVENT_ACTION						= PushNotificationEvent.ACTION;
	public static final String EVENT_GROUP_SELECTED				= PushNotificationEvent.GROUP_SELECTED;
	
	
	// the first argument is not forwarded to the event
	public static String formatForEvent( String id, String data, String applicationState, boolean startup )
	{
		return PushNotificationEvent.formatForEvent( data, applicationState, startup );
	}
	
	
	/**
	 * The id is dropped here as well; the identifier is forwarded.
	 */
	public static String formatForEvent( String id, String data, String applicationState, boolean startup, String identifier )
	{
		return PushNotificationEvent.formatForEvent( data, applicationState, startup, identifier );
	}
	
	
	/**
	 * The id is dropped; the identifier and timestamp are forwarded.
	 */
	public static String formatForEvent( String id, String data, String applicationState, boolean startup, String identifier, long timestamp )
	{
		return PushNotificationEvent.formatForEvent( data, applicationState, startup, identifier, timestamp );
	}
	
	
	
	/**
	 * Unlike the formatForEvent overloads, this passes the group key on and lists every
	 * notification in the group.
	 */
	public static String formatForGroupSelectedEvent( String groupKey, ArrayList<NotificationData> notifications, String applicationState, boolean startup )
	{
		return PushNotificationEvent.formatForGroupSelectedEvent( groupKey, notifications, applicationState, startup );
	}
	
}
