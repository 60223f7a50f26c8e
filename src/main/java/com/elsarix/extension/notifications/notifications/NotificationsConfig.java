/*
 * Holds shared constants for persistent-state keys, an intent data scheme and event names, plus
 * formatting helpers that forward to NotificationEvent. Notifications reads APPLICATION_ACTIVE and
 * SERVICE_NOTIFY_WHEN_ACTIVE from PersistentState and passes EVENT_NOTIFICATION with
 * formatForEvent output to the extension or to the store's dispatch queue.
 */
package com.elsarix.extension.notifications.notifications;

import com.elsarix.extension.notifications.events.NotificationEvent;
import com.elsarix.extension.notifications.notifications.data.NotificationData;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class NotificationsConfig
{

    public static final String 		SERVICE_KEY							= "__dtn_ps_service_key";
    public static final String 		SERVICE_ID							= "__dtn_ps_service_id";
    public static final String 		SERVICE_CATEGORIES					= "__dtn_ps_service_categories";
    public static final String 		SERVICE_TYPE						= "__dtn_ps_service_type";
    public static final String 		SERVICE_TOKEN						= "__dtn_ps_service_token";
    public static final String 		TOKEN								= "__dtn_ps_token";
    /**
     * Read as a boolean by processNotification; it chooses between the "foreground" and
     * "background" state strings in the event.
     */
    public static final String  	APPLICATION_ACTIVE					= "__dtn_ps_application_state";
    public static final String		SERVICE_NOTIFY_WHEN_ACTIVE			= "__dtn_ps_service_notify_when_active";	//	notify the user even if the application is active

    public static final String      KEY_NOTIFICATIONDATALIST            = "__dtn_notificationdata_list";
    public static final String      KEY_NOTIFICATIONDATAALARMS          = "__dtn_notificationdata_alarms";
    public static final String      KEY_NOTIFICATIONDISPATCHLIST        = "__dtn_notificationdispatch_list";
    public static final String      SENT_TOKEN_TO_SERVER                = "__dtn_sentTokenToServer";

    public static final String      NOTIFICATION_DATASCHEME             = "dtn";

    /**
     * Aliases of the NotificationEvent names, so both classes give the same strings.
     */
    public static final String      EVENT_NOTIFICATION                  = NotificationEvent.NOTIFICATION;
    public static final String      EVENT_NOTIFICATION_SELECTED         = NotificationEvent.NOTIFICATION_SELECTED;
    public static final String      EVENT_ACTION                        = NotificationEvent.ACTION;
    public static final String      EVENT_GROUP_SELECTED                = NotificationEvent.GROUP_SELECTED;




    //
    //  SUPPORT
    //


    static public String formatForEvent( String identifier, String payload, String state, boolean startup )
    {
        // Each overload forwards its arguments unchanged to the NotificationEvent overload of the
        // same shape.
        return NotificationEvent.formatForEvent( identifier, payload, state, startup );
    }

    static public String formatForEvent( String identifier, String payload, String state, boolean startup, String actionId )
    {
        return NotificationEvent.formatForEvent( identifier, payload, state, startup, actionId );
    }

    static public String formatForEvent( String identifier, String payload, String state, boolean startup, String actionId, long timestamp )
    {
        return NotificationEvent.formatForEvent( identifier, payload, state, startup, actionId, timestamp );
    }

    /**
     * Group selection is formatted from the key and the member list instead of a single identifier
     * and payload.
     */
    static public String formatForGroupSelectedEvent( String groupKey, ArrayList<NotificationData> list, String state, boolean startup )
    {
        return NotificationEvent.formatForGroupSelectedEvent( groupKey, list, state, startup );
    }



    public static final boolean DISPATCH_ON_PROCESS		= true;


}
