/*
 * Receives the extension's notification broadcasts plus the app's launch and boot intents, and
 * routes each by action to a handler. The handlers cover selection, action buttons, deletion,
 * delayed display and alarm restoration. The action strings start as bare names, and checkActions
 * rewrites them to package-qualified form; handleIntent and canReceiveNotifications both call it
 * first. Every event is either dispatched straight to the extension context or, when that context
 * is null, queued in the store. The ACTION_MAIN path later sends and clears that queue. Stored
 * notification data is cleared on selection, action or deletion, and alarms are re-registered from
 * the store on launch and boot.
 */
package com.elsarix.extension.notifications.notifications.receivers;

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
import com.elsarix.extension.notifications.notifications.NotificationTask;
import com.elsarix.extension.notifications.notifications.Notifications;
import com.elsarix.extension.notifications.notifications.NotificationsConfig;
import com.elsarix.extension.notifications.notifications.data.NotificationData;
import com.elsarix.extension.notifications.notifications.data.NotificationDispatch;
import com.elsarix.extension.notifications.notifications.state.PersistentState;
import com.elsarix.extension.notifications.utils.Errors;
import com.elsarix.extension.notifications.utils.JSONObjectCompat;
import com.elsarix.extension.notifications.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationReceiver extends BroadcastReceiver
{

    /**
     * Intent extra keys read by the handlers below; the intents they receive must use the same
     * names.
     */
    public static final String EXTRA_ID = "notification_id";
    public static final String EXTRA_IDENTIFIER = "notification_identifier";
    public static final String EXTRA_PAYLOAD = "notification_payload";
    public static final String EXTRA_ONGOING = "notification_ongoing";
    public static final String EXTRA_LAUNCHAPP = "notification_launchapp";
    public static final String EXTRA_CANCELONACTION = "notification_cancelonaction";
    public static final String EXTRA_GROUPKEY = "notification_groupkey";
    public static final String EXTRA_DATA = "notification_data";

    /**
     * These fields are not final. checkActions replaces each one with "<package>.<name>", for
     * example com.example.app.NOTIFICATION_SELECTED, and until that call they hold the bare names.
     */
    public static String NOTIFICATION_SELECTED = "NOTIFICATION_SELECTED";
    public static String NOTIFICATION_DELETED = "NOTIFICATION_DELETED";
    public static String NOTIFICATION_ACTION = "NOTIFICATION_ACTION";
    public static String NOTIFICATION_DELAYED = "NOTIFICATION_DELAYED";

    /**
     * URI scheme used for the probe intent built in canReceiveNotifications.
     */
    public static String NOTIFICATION_DATASCHEME = "dtn";

    public static String TAG = "NotificationReceiver";

    /**
     * Must run before any intent action is compared. Until then the fields hold unprefixed names
     * that a package-qualified action would not match. Repeated calls produce the same values.
     */
    public static void checkActions( Context context )
    {
        NOTIFICATION_SELECTED = getNotificationAction( context, "NOTIFICATION_SELECTED" );
        NOTIFICATION_DELETED = getNotificationAction( context, "NOTIFICATION_DELETED" );
        NOTIFICATION_ACTION = getNotificationAction( context, "NOTIFICATION_ACTION" );
        NOTIFICATION_DELAYED = getNotificationAction( context, "NOTIFICATION_DELAYED" );
    }

    private static String getNotificationAction( Context context, String action )
    {
        return context.getPackageName() + "." + action;
    }


    /**
     * Check if there is a BroadcastReceiver set up to handle the selected notification
     * action, in which case we assume we can send notifications.
     */
    public static boolean canReceiveNotifications( Context context )
    {
        checkActions( context );

        Intent intent = new Intent();
        intent.setAction( NOTIFICATION_SELECTED );
        intent.setData( Uri.parse( NOTIFICATION_DATASCHEME + "://0"     ) );
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryBroadcastReceivers( intent, 0 );
        return (resolveInfos.size() > 0);
    }


    ////////////////////////////////////////////////////////////////////////
    //
    //
    //	==========================
    //	CALLBACKS
    //


    @Override
    public void onReceive( Context context, Intent intent )
    {
        Logger.d( TAG, "onReceive" );
        // Delegating to the static method lets other code push an intent, such as a launch intent,
        // through the same routing.
        handleIntent( context, intent );
    }


    ////////////////////////////////////////////////////////////////////////
    //
    //
    //	==========================
    //	PROCESS INTENT

    public static void handleIntent( Context context, Intent intent )
    {
        Logger.d( TAG, "handleIntent(): action = " + intent.getAction() );
        Logger.d( TAG, "%s", DebugUtil.bundleToString( intent.getExtras() ) );

        // Prefixes the action names before the comparisons below and gives the singleton the
        // current context before any store access.
        checkActions( context );
        Notifications.instance().setContext( context );

        // The checks are separate ifs, but an intent has one action, so at most one branch runs.
        // An exception from any handler goes to Errors.handleException rather than escaping the
        // receiver.
        try
        {
            if ( NOTIFICATION_SELECTED.equals( intent.getAction() ) )
            {
                processNotificationSelection( context, intent, false );
            }
            if ( NOTIFICATION_ACTION.equals( intent.getAction() ) )
            {
                processNotificationAction( context, intent );
            }
            if ( NOTIFICATION_DELETED.equals( intent.getAction() ) )
            {
                processNotificationDeletion( context, intent );
            }
            if ( Intent.ACTION_MAIN.equals( intent.getAction() ) )
            {
                // A launch intent counts as a notification tap only if it has one of the extras
                // that isNotification checks. The event then carries fromLaunch = true.
                if ( isNotification( intent ) )
                {
                    processNotificationSelection( context, intent, true );
                }
                // process any outstanding notifications for dispatch
                if ( Notifications.instance().extensionContext() != null )
                {
                    // Events queued while there was no extension context are sent in the order the
                    // store returns them. The queue is then cleared, so each event is delivered
                    // once.
                    ArrayList<NotificationDispatch> notifications = Notifications.instance().store().getNotificationForDispatch();
                    for ( NotificationDispatch n : notifications )
                    {
                        Notifications.instance().extensionContext().dispatchEvent( n.code, n.data );
                    }
                    Notifications.instance().store().clearNotificationForDispatch();
                }
                // A launch re-registers stored alarms, the same as after a boot.
                restoreAlarmNotifications( context, intent );
            }
            if ( NOTIFICATION_DELAYED.equals( intent.getAction() ) )
            {
                processNotificationDelayed( context, intent );
            }
            if ( Intent.ACTION_BOOT_COMPLETED.equals( intent.getAction() ) )
            {
                restoreAlarmNotifications( context, intent );
            }
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }
    }


    /**
     * Determine if this is a notification
     */
    private static boolean isNotification( Intent intent )
    {
        Logger.d( TAG, "isNotification(): %s", intent.getDataString() );
        // Any one of these extras is enough; google.message_id marks a push message that reached
        // the app through its launch intent.
        return intent.hasExtra( EXTRA_ID )
                        || intent.hasExtra( EXTRA_PAYLOAD )
                        || intent.hasExtra( EXTRA_GROUPKEY )
                        || intent.hasExtra( "google.message_id" );
    }


    /**
     * Process the selection of a notification, sending the appropriate event
     * also clearing the stored data of
     * any notifications posted that are no longer needed
     */

    private static void processNotificationSelection( Context context, Intent intent, boolean fromLaunch )
    {
        PersistentState state = PersistentState.getState( context );
        // The recorded activity flag chooses "foreground" or "background" for every event built
        // below.
        boolean applicationActive = state.getBoolean( PersistentState.APPLICATION_ACTIVE );
        Logger.d( TAG, "processNotificationSelection(): applicationActive=%b", applicationActive );

        // Three cases, checked in this order: a group key means a group summary, google.message_id
        // means a push, and anything else is a local notification identified by EXTRA_ID.
        if ( intent.hasExtra( EXTRA_GROUPKEY ) )
        {
            String groupKey = intent.getStringExtra( EXTRA_GROUPKEY );
            ArrayList<NotificationData> group = Notifications.instance().store().getGroup( groupKey );
            if ( Notifications.instance().extensionContext() != null )
            {
                Notifications.instance().extensionContext().dispatchEvent(
                        NotificationsConfig.EVENT_GROUP_SELECTED,
                        NotificationsConfig.formatForGroupSelectedEvent( groupKey, group, applicationActive ? "foreground" : "background", fromLaunch )
                );
            }
            else
            {
                // Queued events pass true for fromLaunch regardless of the argument. The queue is
                // emptied only on the ACTION_MAIN path.
                Notifications.instance().store().addNotificationForDispatch(
                        NotificationsConfig.EVENT_GROUP_SELECTED,
                        NotificationsConfig.formatForGroupSelectedEvent( groupKey, group, applicationActive ? "foreground" : "background", true )
                );
            }
            // The group's stored entries are cleared only after the event has been built from
            // them.
            Notifications.instance().store().clearGroup( groupKey );

        } else if ( intent.hasExtra( "google.message_id" ) )
        {
            // --- PUSH
            String identifier = intent.getStringExtra("google.message_id");

            String payload = "{}";
            try
            {
                Bundle extras = intent.getExtras();
                JSONObject json = new JSONObject();
                // Copies every extra except the four message metadata keys into a JSON payload. A
                // value whose put throws JSONException is skipped. Any other failure leaves
                // payload as "{}".
                for ( String key : extras.keySet() )
                {
                    if ( !key.equals( "google.message_id" ) &&
                         !key.equals( "google.sent_time" ) &&
                         !key.equals( "from" ) &&
                         !key.equals( "collapse_key" ) )
                    {
                        try {
                            json.put(key, JSONObjectCompat.wrap(extras.get(key)));
                        }
                        catch ( JSONException e ) {
                            // ignore
                        }
                    }
                }
                payload = json.toString();
            }
            catch( Exception e ) {}

            if ( Notifications.instance().extensionContext() != null )
            {
                Notifications.instance().extensionContext().dispatchEvent(
                        NotificationsConfig.EVENT_NOTIFICATION_SELECTED,
                        NotificationsConfig.formatForEvent( identifier, payload, applicationActive ? "foreground" : "background", fromLaunch )
                );
            }
            else
            {
                Notifications.instance().store().addNotificationForDispatch(
                        NotificationsConfig.EVENT_NOTIFICATION_SELECTED,
                        NotificationsConfig.formatForEvent( identifier, payload, applicationActive ? "foreground" : "background", true )
                );
            }
        }
        else
        {
            // --- LOCAL

            String nid = intent.getStringExtra( EXTRA_ID );
            String payload = intent.getStringExtra( EXTRA_PAYLOAD );
            Boolean isOngoing = intent.getBooleanExtra( EXTRA_ONGOING, false );

            if ( Notifications.instance().extensionContext() != null )
            {
                Notifications.instance().extensionContext().dispatchEvent(
                        NotificationsConfig.EVENT_NOTIFICATION_SELECTED,
                        NotificationsConfig.formatForEvent( nid, payload, applicationActive ? "foreground" : "background", fromLaunch )
                );
            }
            else
            {
                Notifications.instance().store().addNotificationForDispatch(
                        NotificationsConfig.EVENT_NOTIFICATION_SELECTED,
                        NotificationsConfig.formatForEvent( nid, payload, applicationActive ? "foreground" : "background", true )
                );
            }

            // nid is parsed as an int here. A missing or non-numeric id throws
            // NumberFormatException, which the empty catch absorbs, so the app is still launched
            // below.
            try
            {
                NotificationData n = Notifications.instance().store().get( Integer.parseInt( nid ) );

                // Ongoing notifications keep their stored data after being selected.
                if ( !isOngoing )
                {
                    Notifications.instance().store().clear( Integer.parseInt( nid ) );
                }

                // The data read before clearing is passed on whether or not it was then cleared.
                Notifications.instance().processGroupNotification( n, false );
            }
            catch ( Exception e )
            {}
        }

        // All three cases end by bringing the app's launch activity forward.
        launchMainApplication( context );
    }


    /**
     * Process the action of a notification, sending the appropriate event
     * also clearing the stored data if the
     * notification is cancelled when selected
     */
    private static void processNotificationAction( Context context, Intent intent )
    {
        PersistentState state = PersistentState.getState( context );
        boolean applicationActive = state.getBoolean( PersistentState.APPLICATION_ACTIVE );

        String nid = intent.getStringExtra( EXTRA_ID );
        String payload = intent.getStringExtra( EXTRA_PAYLOAD );
        String identifier = intent.getStringExtra( EXTRA_IDENTIFIER );
        // Defaults when the extras are absent: not ongoing, do not launch, and cancel on action is
        // true.
        Boolean isOngoing = intent.getBooleanExtra( EXTRA_ONGOING, false );
        Boolean launchApp = intent.getBooleanExtra( EXTRA_LAUNCHAPP, false );
        Boolean cancelOnAction = intent.getBooleanExtra( EXTRA_CANCELONACTION, true );

        if ( Notifications.instance().extensionContext() != null )
        {
            Notifications.instance().extensionContext().dispatchEvent(
                    NotificationsConfig.EVENT_ACTION,
                    NotificationsConfig.formatForEvent( nid, payload, applicationActive ? "foreground" : "background", false, identifier )

            );
        }
        else
        {
            // A queued action event records "inactive" as its state instead of the foreground or
            // background value.
            Notifications.instance().store().addNotificationForDispatch(
                    NotificationsConfig.EVENT_ACTION,
                    NotificationsConfig.formatForEvent( nid, payload, "inactive", false, identifier )
            );
        }

        if ( cancelOnAction && !isOngoing )
        {
            Logger.d( TAG, "processNotificationAction( ): cancelling notification" );
            try
            {
                // Cancels using the single-notification tag, so the id must match the one the
                // notification was posted with under that tag.
                NotificationManagerCompat.from( context ).cancel( Notifications.NOTIF_TAG_SINGLE, Integer.parseInt( nid ) );
                Notifications.instance().store().clear( Integer.parseInt( nid ) );

                // Closing the notification shade by broadcast is attempted only below Android 12
                // (API 31, VERSION_CODES.S).
                if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.S ) {
                    // Close the notification shade
                    context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
                }
            }
            catch ( Exception e )
            {
                Errors.handleException( e );
            }

        }

        if ( launchApp )
        {
            launchMainApplication( context );
        }
    }



    /**
     * Process the deletion of a notification, clearing all data about the notification
     */
    private static void processNotificationDeletion( Context context, Intent intent )
    {
        // A group deletion clears the whole group. Otherwise one id is cleared and its group is
        // reprocessed.
        if ( intent.hasExtra( EXTRA_GROUPKEY ) )
        {
            String groupKey = intent.getStringExtra( EXTRA_GROUPKEY );
            Notifications.instance().store().clearGroup( groupKey );
        }
        else
        {
            String nid = intent.getStringExtra( EXTRA_ID );
            try
            {
                int id = Integer.parseInt( nid );
                // The data is read before clear so the group can still be processed afterwards; a
                // null result skips that step.
                NotificationData n = Notifications.instance().store().get( id );
                Notifications.instance().store().clear( id );

                if( n != null )
                {
                    Notifications.instance().processGroupNotification( n, false );
                }
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
        }
    }


    private static void processNotificationDelayed( Context context, Intent intent )
    {
        try
        {
            String strData = intent.getStringExtra( EXTRA_DATA );
            // Rebuilds the notification from the JSON string in EXTRA_DATA, which uses the keys
            // that NotificationData.toJSONObject writes, and hands it to a NotificationTask. Parse
            // failures are reported through Errors.
            NotificationData data = new NotificationData().fromJSON( new JSONObject( strData ) );

            new NotificationTask( context, data, true ).execute( );
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }
    }


    ////////////////////////////////////////////////////////////////////////
    //
    //
    //	==========================
    //	PRIVATE

    private static void restoreAlarmNotifications( Context context, Intent intent )
    {
        Logger.d( TAG, "restoreAlarmNotifications()" );
        // Every stored alarm is passed back to processAlarm; the intent argument is not read.
        ArrayList<NotificationData> notifications = Notifications.instance().store().getAlarms();
        for ( NotificationData notification : notifications )
        {
            Notifications.instance().processAlarm( notification );
        }
    }


    private static void launchMainApplication( Context context )
    {
        try
        {
            Logger.d( TAG, "launchMainApplication()" );
            PackageManager manager = context.getPackageManager();
            String packageName = context.getPackageName();
            Intent launchIntent = manager.getLaunchIntentForPackage( packageName );
            // getLaunchIntentForPackage returns null when the package has no launcher activity,
            // and then nothing is started.
            if ( launchIntent != null )
            {
                // REORDER_TO_FRONT brings an existing instance of the launch activity to the front
                // instead of stacking another copy.
                launchIntent.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
                context.startActivity( launchIntent );
            }
        }
        catch ( Exception e )
        {
            Errors.handleException( e );
        }
    }

}
