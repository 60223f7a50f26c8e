/*
 * Receives notification broadcasts and launch intents and turns them into events for the
 * extension, or queues those events in the store when no extension context exists. handleIntent
 * prefixes the static action names with the package name, then routes the intent by its action to
 * the selection, button action, deletion, delayed delivery or alarm restore handler. State is
 * shared through the Notifications singleton's store, which holds notifications, groups, alarms
 * and pending events, and through a persisted flag that labels events foreground or background.
 * Queued events are replayed and cleared on a main launch that finds an extension context.
 */
package com.elsarix.extension.pushnotifications.notifications.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

import com.elsarix.core.utils.DebugUtil;
import com.elsarix.extension.pushnotifications.notifications.NotificationTask;
import com.elsarix.extension.pushnotifications.notifications.Notifications;
import com.elsarix.extension.pushnotifications.notifications.NotificationsConfig;
import com.elsarix.extension.pushnotifications.notifications.data.NotificationData;
import com.elsarix.extension.pushnotifications.notifications.data.NotificationDispatch;
import com.elsarix.extension.pushnotifications.notifications.state.PersistentState;
import com.elsarix.extension.pushnotifications.utils.Errors;
import com.elsarix.extension.pushnotifications.utils.JSONObjectCompat;
import com.elsarix.extension.pushnotifications.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationReceiver extends BroadcastReceiver
{
    public static String TAG = "NotificationReceiver";

    /**
     * Extra keys read from incoming intents; whatever builds the notification intents must use the
     * same names.
     */
    public static final String EXTRA_ID          = "notification_id";
    public static final String EXTRA_IDENTIFIER  = "notification_identifier";
    public static final String EXTRA_PAYLOAD     = "notification_payload";
    public static final String EXTRA_DATA        = "notification_data";
    public static final String EXTRA_ONGOING     = "notification_ongoing";
    public static final String EXTRA_LAUNCHAPP   = "notification_launchapp";
    public static final String EXTRA_CANCELONACTION = "notification_cancelonaction";
    public static final String EXTRA_GROUPKEY    = "notification_groupkey";

    /**
     * These hold bare names until checkActions replaces them with package-qualified ones, so
     * comparisons against them are only valid after that call.
     */
    public static       String NOTIFICATION_SELECTED = "NOTIFICATION_SELECTED";
    public static       String NOTIFICATION_ACTION   = "NOTIFICATION_ACTION";
    public static       String NOTIFICATION_DELETED  = "NOTIFICATION_DELETED";
    public static       String NOTIFICATION_DELAYED  = "NOTIFICATION_DELAYED";

    /**
     * Scheme of the data URI used when probing for a matching receiver.
     */
    public static       String NOTIFICATION_DATASCHEME = "dtpn";



    /**
     * Repeated calls are harmless, because each one recomputes the same four strings from the
     * package name; e.g. a package com.example gives com.example.NOTIFICATION_SELECTED.
     */
    public static void checkActions(Context context)
    {
        NOTIFICATION_SELECTED = getNotificationAction( context, "NOTIFICATION_SELECTED" );
        NOTIFICATION_DELETED  = getNotificationAction( context, "NOTIFICATION_DELETED"  );
        NOTIFICATION_ACTION   = getNotificationAction( context, "NOTIFICATION_ACTION"   );
        NOTIFICATION_DELAYED  = getNotificationAction( context, "NOTIFICATION_DELAYED" );
    }

    private static String getNotificationAction( Context context, String actionName )
    {
        return context.getPackageName() + "." + actionName;
    }


    public static boolean canReceiveNotifications(Context context)
    {
        checkActions(context);
        
        Intent intentAction = new Intent();
        intentAction.setAction(NOTIFICATION_SELECTED);
        intentAction.setData( Uri.parse(NOTIFICATION_DATASCHEME+"://0") );

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> list = packageManager.queryBroadcastReceivers(intentAction, 0);
        if (list.size() > 0)
        {
            return true;
        }
        return false;
    }
    

    @Override    
    public void onReceive( Context context, Intent intent )
    {
        Logger.d( TAG, "onReceive" );
        handleIntent( context, intent );
    }


    /**
     * The action strings are all distinct, so at most one branch below runs for an intent.
     * Exceptions thrown by the handlers are caught at the end and passed to
     * Errors.handleException.
     */
    public static void handleIntent( Context context, Intent intent )
    {
        Logger.d( TAG, "handleIntent(): action = " + intent.getAction() );
        Logger.d( TAG, "%s", DebugUtil.bundleToString(intent.getExtras()) );
        
        // Must run before the comparisons below; otherwise the action names may still be
        // unprefixed and fail to match a package-qualified action.
        checkActions( context );

        //
        // Make sure we have the context to launch the new applications etc
        //
        Notifications.instance().setContext(context);

        try
        {
            //
            // Selected
            //
            if ( NOTIFICATION_SELECTED.equals(intent.getAction()))
            {
                // The reset flag is false here; it is set only on the main launch path.
                processNotificationSelection( context, intent, false );
            }

            //
            // Specific action selected
            //
            if ( NOTIFICATION_ACTION.equals(intent.getAction()))
            {
                processNotificationAction( context, intent );
            }

            //
            // Deleted
            //
            if ( NOTIFICATION_DELETED.equals(intent.getAction()))
            {
                processNotificationDeletion(context, intent);
            }


            //
            // Main
            //
            if (Intent.ACTION_MAIN.equals(intent.getAction()))
            {
                //
                // Get it from the intent if we're launching from the notification
                //
                if (isNotification(intent) )
                {
                    // resetExtras is true only on this launch path. The extras are removed once
                    // handled, so a later check of the same launch intent dispatches nothing.
                    processNotificationSelection( context, intent, true );
                    intent.removeExtra( EXTRA_ID );
                    intent.removeExtra( EXTRA_PAYLOAD );
                    intent.removeExtra( EXTRA_GROUPKEY );
                    intent.removeExtra( "google.message_id" );
                }

                //
                // Dispatch any events stored while the extension context was unavailable
                //
                if ( Notifications.instance().extensionContext() != null )
                {
                    // Replays queued events in stored order, then empties the queue. While there
                    // is no extension context, the queue is left for a later launch.
                    List<NotificationDispatch> dispatch = Notifications.instance().store().getNotificationForDispatch();
                    for (NotificationDispatch d : dispatch)
                    {
                        // Each queued entry holds the event code and formatted data exactly as
                        // they would have been dispatched at the time.
                        Notifications.instance().extensionContext().dispatchEvent( d.code, d.data );
                    }
                    Notifications.instance().store().clearNotificationForDispatch();
                }

                // we might be launching the app to restore the alarm notifications
                //
                restoreAlarmNotifications(context,intent);
            }

            //
            // Delayed
            //
            if (NOTIFICATION_DELAYED.equals(intent.getAction()))
            {
                processNotificationDelayed(context,intent);
            }

            //
            // Boot completed, make sure we restore all the notifications
            //
            if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()))
            {
                // After a reboot, each stored alarm notification is passed back through
                // processAlarm.
                restoreAlarmNotifications(context,intent);
            }

        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
        
    }

    
    
    
    /**
     * True when the intent carries any of the local notification extras, or a push message's
     * google.message_id.
     */
    private static boolean isNotification( Intent intent )
    {
        Logger.d( TAG, "isNotification(): %s", intent.getDataString() );

        if ( intent.hasExtra( EXTRA_ID ) || intent.hasExtra( EXTRA_PAYLOAD ) || intent.hasExtra( EXTRA_GROUPKEY ) )
        {
            return true;
        }
        else if ( intent.hasExtra( "google.message_id" ) )
        {
            return true;
        }
        return false;
    }
    

    
    /**
     * Handles a tap on a notification in one of three forms, checked in order: a group, a push
     * message, or a single notification identified by EXTRA_ID. Each form dispatches its event at
     * once when an extension context exists and otherwise queues it. Every path ends by launching
     * the app.
     */
    private static void processNotificationSelection(Context context, Intent intent, boolean resetExtras)
    {
        PersistentState state = PersistentState.getState(context);
        // This persisted flag picks the state label: false gives background and true gives
        // foreground.
        boolean applicationActive = state.getBoolean("__dtpn_ps_application_state");
        Logger.d(TAG, "processNotificationSelection(): applicationActive=%b", applicationActive);

        // The group key takes precedence, so an intent carrying both a group key and an id is
        // handled as a group.
        if (intent.hasExtra(EXTRA_GROUPKEY))
        {
            String groupKey = intent.getStringExtra(EXTRA_GROUPKEY);
            ArrayList<NotificationData> notifications = Notifications.instance().store().getGroup(groupKey);

            //
            // Check that we are able to dispatch this notification
            //
            if (Notifications.instance().extensionContext() != null)
            {
                Notifications.instance().extensionContext().dispatchEvent(NotificationsConfig.EVENT_GROUP_SELECTED,
                        NotificationsConfig.formatForGroupSelectedEvent(
                                groupKey,
                                notifications,
                                (!applicationActive ? "background" : "foreground"),
                                resetExtras)
                );
            }
            //
            // Otherwise we want to store this for later, once we have it
            //
            else
            {
                // Queued events always get the reset flag true, whatever value was passed in.
                Notifications.instance().store().addNotificationForDispatch(
                        NotificationsConfig.EVENT_GROUP_SELECTED,
                        NotificationsConfig.formatForGroupSelectedEvent(
                                groupKey,
                                notifications,
                                (!applicationActive ? "background" : "foreground"),
                                true)
                );
            }

            // The group is cleared only after the event has been built, so the event still carries
            // the group's notifications.
            Notifications.instance().store().clearGroup(groupKey);
        }
        else if ( intent.hasExtra( "google.message_id" ) )
        {
            //
            // Extract the details
            //
            String id       = intent.getStringExtra("google.message_id");
            // Stays as an empty JSON object if building the copy throws.
            String data     = "{}";
            try
            {
                Bundle bundle = intent.getExtras();
                JSONObject jsonData = new JSONObject();
                // Copies every extra into a JSON object except the four keys skipped below; e.g.
                // extras from, google.message_id and score give an object with only the score key.
                for (String key : bundle.keySet())
                {
                    // These transport fields are excluded so that only the message's own data
                    // reaches the event.
                    if (key.equals( "google.message_id" )) continue;
                    if (key.equals( "google.sent_time" )) continue;
                    if (key.equals( "from" )) continue;
                    if (key.equals( "collapse_key" )) continue;

                    try
                    {
                        // A value that cannot be put is skipped, and the remaining extras are
                        // still copied.
                        jsonData.put( key, JSONObjectCompat.wrap(bundle.get(key)) );
                    }
                    catch (JSONException e)
                    {
                    }
                }
                data = jsonData.toString();
            }
            catch (Exception e) { }

            //
            // Check that we are able to dispatch this notification
            //
            if ( Notifications.instance().extensionContext() != null )
            {
                Notifications.instance().extensionContext().dispatchEvent( NotificationsConfig.EVENT_NOTIFICATION_SELECTED,
                        NotificationsConfig.formatForEvent(
                                id,
                                data,
                                (!applicationActive ? "background" : "foreground"),
                                resetExtras )
                );
            }
            //
            // Otherwise we want to store this for later, once we have it
            //
            else
            {
                Notifications.instance().store().addNotificationForDispatch(
                        NotificationsConfig.EVENT_NOTIFICATION_SELECTED,
                        NotificationsConfig.formatForEvent(
                                id,
                                data,
                                (!applicationActive ? "background" : "foreground"),
                                true )
                );
            }
        }
        else
        {
            //
            // Extract the details
            //
            String id = intent.getStringExtra(EXTRA_ID);
            // Id and payload are passed through as strings; the id is parsed to an int only when
            // the store is accessed below.
            String data = intent.getStringExtra(EXTRA_PAYLOAD);
            Boolean ongoing = intent.getBooleanExtra(EXTRA_ONGOING, false);

            //
            // Check that we are able to dispatch this notification
            //
            if (Notifications.instance().extensionContext() != null)
            {
                Notifications.instance().extensionContext().dispatchEvent(NotificationsConfig.EVENT_NOTIFICATION_SELECTED,
                        NotificationsConfig.formatForEvent(
                                id,
                                data,
                                (!applicationActive ? "background" : "foreground"),
                                resetExtras)
                );
            }
            //
            // Otherwise we want to store this for later, once we have it
            //
            else
            {
                Notifications.instance().store().addNotificationForDispatch(
                        NotificationsConfig.EVENT_NOTIFICATION_SELECTED,
                        NotificationsConfig.formatForEvent(
                                id,
                                data,
                                (!applicationActive ? "background" : "foreground"),
                                true)
                );
            }

            // Check if we should remove the notification from the list of notifications (i.e. cancel it)
            //
            try
            {
                // The stored notification is fetched before it may be cleared, then passed on for
                // group handling. A missing or non-numeric id throws, and both steps are skipped
                // silently.
                NotificationData notification = Notifications.instance().store().get(Integer.parseInt(id));
                // Ongoing notifications stay in the store after a tap.
                if (!ongoing)
                {
                    Notifications.instance().store().clear(Integer.parseInt(id));
                }
                Notifications.instance().processGroupNotification(notification, false);
            }
            catch (Exception e)
            {
            }
        }

        // launch the application
        //
        launchMainApplication(context);
    }


    /**
     * Handles a tap on an action button. Queued events are labelled inactive instead of foreground
     * or background, and the reset flag is always false for action events.
     */
    private static void processNotificationAction(Context context, Intent intent)
    {
        PersistentState state = PersistentState.getState(context);
        boolean applicationActive = state.getBoolean("__dtpn_ps_application_state");

        //
        // Extract the details
        //
        String id                = intent.getStringExtra(EXTRA_ID);
        String data              = intent.getStringExtra(EXTRA_PAYLOAD);
        String identifier        = intent.getStringExtra(EXTRA_IDENTIFIER);
        Boolean ongoing          = intent.getBooleanExtra(EXTRA_ONGOING, false);
        Boolean launchApp        = intent.getBooleanExtra(EXTRA_LAUNCHAPP, false);
        // The defaults differ: a missing cancel flag means cancel, while a missing launch flag
        // means the app is not launched.
        Boolean cancelOnAction   = intent.getBooleanExtra(EXTRA_CANCELONACTION, true);

        //
        // Check that we are able to dispatch this notification
        //
        if (Notifications.instance().extensionContext() != null)
        {
            Notifications.instance().extensionContext().dispatchEvent(NotificationsConfig.EVENT_ACTION,
                    NotificationsConfig.formatForEvent(
                            id,
                            data,
                            (applicationActive ? "foreground" : "background"),
                            false,
                            identifier)
            );
        }
        //
        // Otherwise we want to store this for later, once we have it
        //
        else
        {
            Notifications.instance().store().addNotificationForDispatch(
                    NotificationsConfig.EVENT_ACTION,
                    NotificationsConfig.formatForEvent(
                            id,
                            data,
                            "inactive",
                            false,
                            identifier)
            );
        }

        // cancel the notification, if marked to do so
        //
        if (cancelOnAction && !ongoing)
        {
            // Ongoing notifications are never cancelled here, whatever the cancel flag says.
            Logger.d(TAG, "processNotificationAction( ): cancelling notification");
            try
            {
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                // Cancels using the tag _dt_single together with the numeric id, so only a
                // notification posted with that same tag and id is removed; the stored copy is
                // cleared as well.
                notificationManager.cancel( "_dt_single", Integer.parseInt(id) );
                Notifications.instance().store().clear(Integer.parseInt(id));

                // close the notification dialog, if required
                //
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
                {
                    // The notification shade is closed with ACTION_CLOSE_SYSTEM_DIALOGS only below
                    // Android 12 (API 31), where the platform still accepts this broadcast from
                    // ordinary apps.
                    Intent collapsedShadeIntent = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                    context.sendBroadcast(collapsedShadeIntent);
                }
            }
            catch (Exception e) { Errors.handleException(e); }
        }

        // launch the application
        //
        if (launchApp)
        {
            launchMainApplication(context);
        }
    }


    /**
     * A group deletion clears the whole group from the store. A single deletion clears that id
     * and, if the notification was stored, passes it on for group handling. A null or non-numeric
     * id makes parseInt throw, and the stack trace is printed with no other effect.
     */
    private static void processNotificationDeletion(Context context, Intent intent)
    {
        //
        // Group
        //
        if (intent.hasExtra(EXTRA_GROUPKEY))
        {
            String groupKey = intent.getStringExtra(EXTRA_GROUPKEY);
            Notifications.instance().store().clearGroup( groupKey );
        }
        else
        {
            //
            // Extract the details
            //
            String id = intent.getStringExtra(EXTRA_ID);
            try
            {
                int notificationId = Integer.parseInt(id);

                NotificationData notification = Notifications.instance().store().get(notificationId);

                Notifications.instance().store().clear(notificationId);
                if (notification != null)
                {
                    Notifications.instance().processGroupNotification(notification, false);
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * Rebuilds a NotificationData from the JSON string in EXTRA_DATA, in the format
     * NotificationData.fromJSON reads, and runs a NotificationTask for it. Missing or malformed
     * JSON throws and goes to Errors.handleException, so no task runs.
     */
    private static void processNotificationDelayed(Context context, Intent intent)
    {
        try
        {
            String jsonData = intent.getStringExtra(EXTRA_DATA);
            NotificationData data = new NotificationData().fromJSON(new JSONObject(jsonData));

            NotificationTask task = new NotificationTask(context, data, true);
            task.execute();
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
    }


    /**
     * Passes every stored alarm notification to processAlarm.
     */
    private static void restoreAlarmNotifications(Context context, Intent intent)
    {
        Logger.d(TAG, "restoreAlarmNotifications()");
        ArrayList<NotificationData> notifications = Notifications.instance().store().getAlarms();
        for (NotificationData notification : notifications)
        {
            Notifications.instance().processAlarm(notification);
        }
    }




    /**
     * Starts the app's launcher activity with FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an
     * existing instance of that activity to the front instead of stacking a new one. Nothing
     * happens when the package has no launch intent, and start failures go to
     * Errors.handleException.
     */
    private static void launchMainApplication(Context context)
    {
        try
        {
            Logger.d(TAG, "launchMainApplication()");
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
            if ( launchIntent != null )
            {
                launchIntent.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                context.startActivity(launchIntent);
            }
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
    }






}
