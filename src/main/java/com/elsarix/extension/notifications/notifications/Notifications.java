/*
 * Turns NotificationData into Android notifications, alarms and extension events through one
 * shared instance. processNotification builds the notification, records it in the
 * NotificationStore, posts it unless the app is active and foreground display is off, then
 * regroups its group, schedules any future or repeating alarm, and dispatches or queues an event.
 * processGroupNotification collapses a group's stored members into either one plain notification
 * or an inbox-style summary. The cancel methods undo posts, alarms and store entries. A context
 * must be set through setContext or setExtensionContext before the processing or cancel methods
 * run, since they read _context and _store without checks.
 */
package com.elsarix.extension.notifications.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Html;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.core.utils.Resources;
import com.elsarix.extension.notifications.badge.shortcutbadger.ShortcutBadger;
import com.elsarix.extension.notifications.notifications.data.NotificationActionData;
import com.elsarix.extension.notifications.notifications.data.NotificationData;
import com.elsarix.extension.notifications.notifications.data.NotificationRepeatInterval;
import com.elsarix.extension.notifications.notifications.receivers.NotificationReceiver;
import com.elsarix.extension.notifications.notifications.state.PersistentState;
import com.elsarix.extension.notifications.utils.Errors;
import com.elsarix.extension.notifications.utils.Logger;

import java.util.ArrayList;

public class Notifications
{
    private static final String TAG = Notifications.class.getSimpleName();

    /**
     * The tags split singles and group summaries into separate id spaces for notify and cancel, so
     * a single and a summary with the same int id are different postings.
     */
    public static final String NOTIF_TAG_SINGLE		= "_dt_single";
    public static final String NOTIF_TAG_GROUP		= "_dt_group";


    /**
     * Negative counts make no badger call, so the current badge is left as it is, and any
     * exception from the badger is swallowed.
     */
    public static void applyBadge(Context context, int count)
    {
        if (count >= 0)
        {
            try
            {
                ShortcutBadger.applyCount(context, count);
            }
            catch (Exception e)
            {
            }
        }
    }



    //
    //
    //  INSTANCE
    //
    //

    public static Notifications instance()
    {
        return _instance;
    }


    private Notifications()
    {
    }

    /**
     * Created eagerly when the class loads, so instance() never returns null.
     */
    private static Notifications _instance = new Notifications();



    //
    //  CONTEXT
    //

    public void setContext( Context context )
    {
        // Any Throwable, including the NullPointerException from a null context, is discarded and
        // leaves both fields unchanged.
        try
        {
            _context = context.getApplicationContext();
            // The store is built once, from the first usable application context; later calls
            // replace _context but keep the existing store.
            if (_store == null && _context != null)
            {
                _store = new NotificationStore( this._context );
            }
        }
        catch (Throwable e) {}
    }

    public void setExtensionContext( IExtensionContext context )
    {
        _extContext = context;
        // The activity serves only as a fallback when no context was set before; an existing
        // context is never replaced here.
        if (_context == null && context != null)
        {
            setContext( _extContext.getActivity() );
        }
    }

    public IExtensionContext extensionContext()
    {
        return _extContext;
    }

    private Context _context = null;
    private IExtensionContext _extContext = null;



    //
    //  STORE
    //

    public NotificationStore store()
    {
        return _store;
    }

    /**
     * Null until setContext succeeds; the process, group and cancel paths dereference it directly.
     */
    private NotificationStore _store;



    //
    //  PROCESS
    //

    /**
     * Sets up the notification, adds to the store as necessary, dispatches the notification if appropriate
     */
    public void processNotification( final NotificationData data )
    {
        processNotification( data, false );
    }

    /**
     * With dontProcessAlarm true, alarm scheduling is skipped, so a caller can post a notification
     * without registering another alarm for it.
     */
    public void processNotification( final NotificationData data, boolean dontProcessAlarm )
    {
        Logger.d( TAG, "processNotification( [%d] )", data.id );

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from( _context );
        if (notificationManager == null)
        {
            return;
        }


        // Both flags come from PersistentState; APPLICATION_ACTIVE also picks the "foreground" or
        // "background" state string in the dispatched event.
        boolean	enableNotificationsWhenActive = PersistentState.getState(_context).getBoolean( NotificationsConfig.SERVICE_NOTIFY_WHEN_ACTIVE );
        boolean applicationActive = PersistentState.getState(_context).getBoolean( NotificationsConfig.APPLICATION_ACTIVE );
        Logger.d( TAG, "processNotification() : enableNotificationsWhenActive = %b", enableNotificationsWhenActive );
        Logger.d( TAG, "processNotification() : applicationActive = %b", applicationActive );

        // Built with dontHideSilentUpdates true so sounds are added; a null result skips storing,
        // posting and alarms.
        Notification notification = createNotification( data, true );
        if (notification != null)
        {
            _store.add( data );

            // Future notifications are stored and may get an alarm, but are not posted now.
            if ( ! data.isFuture() )
            {
                // Reduces to enableNotificationsWhenActive || !applicationActive: the only case
                // that hides the notification is an active app with foreground display turned off.
                if (enableNotificationsWhenActive ||
                   (!enableNotificationsWhenActive && !applicationActive))
                {
                    //	SHOW NOTIFICATION
                    applyBadge( _context, data.badge );

                    notificationManager.notify( NOTIF_TAG_SINGLE, data.id, notification );
                    // Runs after the store add above, so the group rebuild counts this item; data
                    // without a group key returns at once inside.
                    processGroupNotification( data );
                }
            }

            if (!dontProcessAlarm)
            {
                this.processAlarm( data );
            }
        }

        // Checked outside the null-notification block, so a current notification raises an event
        // even when building failed or display was suppressed.
        if (!data.isFuture())
        {
            //  DISPATCH
            if (_extContext != null)
            {
                // With an extension context the event goes out now; without one it is queued in
                // the store under the "inactive" state.
                _extContext.dispatchEvent(	NotificationsConfig.EVENT_NOTIFICATION,
                        NotificationsConfig.formatForEvent( data.idString(), data.payload, applicationActive?"foreground":"background", false ) );
            }
            else
            {
                store().addNotificationForDispatch(
                        NotificationsConfig.EVENT_NOTIFICATION,
                        NotificationsConfig.formatForEvent( data.idString(), data.payload, "inactive", false )
                );
            }
        }
    }




    public void processGroupNotification( final NotificationData data )
    {
        processGroupNotification( data, true );
    }

    /**
     * updateLastNotification is passed on as dontHideSilentUpdates: cancelNotification passes
     * false, so the rebuilt notifications alert only once and add no sounds.
     */
    public void processGroupNotification( final NotificationData data, boolean updateLastNotification )
    {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from( _context );
        if (notificationManager == null)
        {
            return;
        }

        // Ungrouped data has no group to rebuild.
        if (data.groupKey == null || data.groupKey.length() <= 0)
        {
            return;
        }

        Logger.d( TAG, "processGroupNotification( [%s], %b )", data.groupKey, updateLastNotification );

        // The list reflects whatever the caller already added to or cleared from the store, so
        // callers update the store before calling.
        ArrayList<NotificationData> list = _store.getGroup( data.groupKey );
        Logger.d( TAG, "processGroupNotification(): list.size() = %d", list.size() );
        for (NotificationData item : list)
        {
            Logger.d( TAG, "processGroupNotification(): id = %d", item.id );
        }



        //  Generate with a single notification

        if (list.size() <= 1 && (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N || list.size() < 1) )
        {
            // Reached when the group is empty, or holds one member before Android N (API 24). One
            // member: the summary is cancelled and the survivor reposted as a plain single. Empty:
            // the group id is cancelled under both tags. Example: with one member left, API 23
            // reposts the single here, while API 24 sends the same list to the summary branch
            // below.
            if (list.size() == 1)
            {
                //	Cancel the group notification
                notificationManager.cancel( NOTIF_TAG_GROUP, idForGroup(data.groupKey) );

                //	and create the new normal notification
                NotificationData notItem = list.get( 0 );
                Notification notif = createNotification( notItem, updateLastNotification );
                if (notif != null)
                {
                    notificationManager.notify( NOTIF_TAG_SINGLE, notItem.id, notif );
                }
            }
            else
            {
                //list.size() == 0

                //	Clear the group notification
                int groupNotificationId = idForGroup(data.groupKey);
                notificationManager.cancel( NOTIF_TAG_GROUP, groupNotificationId );
                notificationManager.cancel( NOTIF_TAG_SINGLE,groupNotificationId );
            }
        }
        else
        {
            // Reached for two or more members on any version, or one member from Android N on.
            // Before Lollipop each member's single is cancelled so only the summary stays visible.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP)
            {
                Logger.d( TAG, "processGroupNotification(): SDK_INT < 21 : cancelling for old versions " );
                for ( NotificationData item : list )
                {
                    notificationManager.cancel( NOTIF_TAG_SINGLE, item.id );
                }
            }

            // The summary is posted under NOTIF_TAG_GROUP with the key's hash as id, so it
            // replaces the previous summary of the same group.
            int groupNotificationId = idForGroup( data.groupKey );
            Notification notif = createGroupNotification( groupNotificationId, data, list, updateLastNotification );
            if (notif != null)
            {
                notificationManager.notify( NOTIF_TAG_GROUP, groupNotificationId, notif );
            }
        }
    }



    /**
     * Only data due later or set to repeat gets an alarm; past, non-repeating data is left alone.
     */
    public void processAlarm( final NotificationData data )
    {
        Logger.d( TAG, "processAlarm( [%d] )", data.id );
        AlarmManager alm = (AlarmManager)_context.getSystemService(Context.ALARM_SERVICE);
        if (alm == null)
            return;

        if (data.timestamp > System.currentTimeMillis() ||
            data.repeatInterval != NotificationRepeatInterval.REPEAT_NONE)
        {
            long interval = NotificationRepeatInterval.intervalTimeMillis( data.repeatInterval );

            // For a positive interval the timestamp moves forward in whole intervals until it is
            // no longer past. Example: timestamp now-150 s, interval 60 s: three steps give now+30
            // s. The data object itself is changed, and the shifted time is what gets stored.
            if (interval > 0)
            {
                while (data.timestamp < System.currentTimeMillis())
                {
                    data.timestamp += interval;
                }
            }

            try
            {
                Logger.d( TAG, "Adding alarm: %d [%d]", data.timestamp, interval );

                // Request code and URI both come from the id, so scheduling the same id again
                // replaces its earlier alarm, and the cancel paths can rebuild a matching intent.
                PendingIntent intent = createDelayedIntent(Integer.toString( data.id ), data.toJSONObject().toString() );
                // Non-repeating data gets a one-shot alarm; repeating data uses setRepeating with
                // the interval computed above, starting at the shifted first time.
                if (data.repeatInterval == NotificationRepeatInterval.REPEAT_NONE)
                {
                    //	No repeat
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
                    {
                        // From Android S (API 31) the inexact set is used instead of setExact;
                        // below KitKat set is already exact.
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S)
                        {
                            alm.setExact( AlarmManager.ELAPSED_REALTIME_WAKEUP, convertRTCToElapsed( data.timestamp ), intent);
                        }
                        else
                        {
                            alm.set( AlarmManager.ELAPSED_REALTIME_WAKEUP, convertRTCToElapsed( data.timestamp ), intent);
                        }
                    }
                    else
                    {
                        alm.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, convertRTCToElapsed( data.timestamp ), intent);
                    }
                }
                else
                {
                    //	Repeating
                    alm.setRepeating( AlarmManager.ELAPSED_REALTIME_WAKEUP, convertRTCToElapsed( data.timestamp ), interval, intent);
                }

                // Recorded only after scheduling succeeded; an exception skips the store entry.
                _store.addAlarm( data );
            }
            catch (Exception e)
            {
                Errors.handleException( e );
            }
        }
    }


    /**
     * Converts the RTC time to elapsed real time for scheduling the alarms
     * as we use ELAPSED_REALTIME_WAKEUP we need to convert the timestamp for it to fire at the right time.
     *
     * @param timestamp
     * @return
     */
    private long convertRTCToElapsed( long timestamp )
    {
        // Offset between the wall clock and the boot-based clock, sampled now. Example: wall
        // 1,000,000 ms and elapsed 400,000 ms give 600,000; a timestamp of 1,060,000 becomes
        // 460,000, sixty seconds ahead on the elapsed clock. Wall-clock changes after scheduling
        // are not followed.
        long realTime = System.currentTimeMillis();
        long elapsedTime = SystemClock.elapsedRealtime();
        long diff = realTime - elapsedTime;

        return timestamp - diff;
    }




    //
    //  CANCEL
    //

    public void cancelNotification( final NotificationData data )
    {
        Logger.d( TAG, "cancelNotification( %s )",data.toString() );
        try
        {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from( _context );
            // Only the single is cancelled by id here; the group summary is handled by the rebuild
            // at the end.
            notificationManager.cancel( NOTIF_TAG_SINGLE, data.id );

            // The rebuilt intent matches the scheduled one because PendingIntent identity uses
            // request code, action, component and URI, not extras.
            PendingIntent intent = createDelayedIntent(Integer.toString( data.id ), data.toJSONObject().toString() );
            AlarmManager alm = (AlarmManager)_context.getSystemService(Context.ALARM_SERVICE);
            if (alm != null)
            {
                alm.cancel( intent );
            }
            // Cancelling the PendingIntent itself also invalidates it for any other holder.
            intent.cancel();

            // Store entries go first so the group rebuild below no longer counts this item.
            Notifications.instance().store().clearAlarm( data.id, true, false );
            Notifications.instance().store().clear( data.id, true );

            // Passing false makes the rebuilt group notification quiet.
            processGroupNotification( data, false );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
    }


    public void cancelAllNotifications()
    {
        Logger.d( TAG, "cancelAllNotifications()" );
        try
        {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from( _context );
            // Removes every notification the app posted, singles and summaries alike.
            notificationManager.cancelAll();

            // Each stored alarm gets its delayed intent rebuilt from its id and cancelled; a
            // failing AlarmManager call is reported for that item and the loop goes on.
            ArrayList<NotificationData> list = Notifications.instance().store().getAlarms();
            for (NotificationData data : list)
            {
                PendingIntent intent = createDelayedIntent(Integer.toString( data.id ), data.toJSONObject().toString() );
                AlarmManager alm = (AlarmManager) _context.getSystemService( Context.ALARM_SERVICE );
                if (alm != null)
                {
                    try
                    {
                        alm.cancel( intent );
                    }
                    catch (Exception e)
                    {
                        Errors.handleException( e );
                    }
                }
                intent.cancel();
            }

            // The store is cleared only after the loop; an exception before this leaves the stored
            // lists intact.
            Notifications.instance().store().clearAllAlarms( false );
            Notifications.instance().store().clearAll( true );
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
    }



    //
    //  NOTIFICATION  /  BUILDERS
    //


    private Notification createNotification( final NotificationData data, boolean dontHideSilentUpdates )
    {
        // Returns null when anything fails, and processNotification then neither stores nor shows
        // it. dontHideSilentUpdates true adds sounds; false sets only-alert-once.
        Logger.d( TAG, "createNotification( [%s], %b )", data.alert, dontHideSilentUpdates );
        try
        {
            NotificationReceiver.checkActions(_context);

            // Taps go to NotificationActivity and dismissals to NotificationReceiver; both use the
            // notification id as request code and URI and differ in component and action.
            PendingIntent selectedIntent    = createIntent( true,  Integer.toString( data.id ), NotificationReceiver.NOTIFICATION_SELECTED, data.ongoing, data.payload );
            PendingIntent deletedIntent     = createIntent( false, Integer.toString( data.id ), NotificationReceiver.NOTIFICATION_DELETED,  data.ongoing, data.payload );


            // Small icon order: the named drawable, then ic_stat_elsarix_default, then
            // ic_stat_elsarix_embedded from Lollipop on, or the "icon" drawable before it.
            int smallIconId;
            // hasResource is checked first, so a missing or unknown name falls through to the
            // defaults.
            if (Resources.hasResource( _context.getPackageName(), "drawable", data.icon ))
            {
                Logger.d( TAG, "Using custom icon: %s", data.icon );
                smallIconId = Resources.getResourceIdByName( _context.getPackageName(), "drawable", data.icon );
            }
            else if (Resources.hasResource( _context.getPackageName(), "drawable", "ic_stat_elsarix_default" ))
            {
                Logger.d( TAG, "Using default icon resource: ic_stat_elsarix_default" );
                smallIconId = Resources.getResourceIdByName( _context.getPackageName(), "drawable", "ic_stat_elsarix_default" );
            }
            else
            {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                {
                    Logger.d( TAG, "Using embedded icon resource: ic_stat_elsarix_embedded" );
                    smallIconId = Resources.getResourceIdByName( _context.getPackageName(), "drawable", "ic_stat_elsarix_embedded" );
                }
                else
                {
                    Logger.d( TAG, "Using application icon" );
                    smallIconId = Resources.getResourceIdByName( _context.getPackageName(), "drawable", "icon" );
                }
            }

            // The channel id is resolved by NotificationGenerate from the data's channel id.
            String channelId = NotificationGenerate.getChannel( _context, data.channelId );
            // Ticker, title and body are parsed as HTML, so markup in them renders. Auto-cancel is
            // the inverse of ongoing: ongoing notifications stay until cancelled in code, others
            // clear on tap.
            NotificationCompat.Builder builder = new NotificationCompat.Builder( _context, channelId )
                    .setTicker( Html.fromHtml(data.alert) )
                    .setContentTitle( Html.fromHtml(data.title) )
                    .setContentText( Html.fromHtml(data.body) )
                    .setSmallIcon( smallIconId )
                    .setWhen( data.timestamp )
                    .setContentIntent( selectedIntent )
                    .setDeleteIntent( deletedIntent )
                    .setOnlyAlertOnce( !dontHideSilentUpdates )
                    .setOngoing( data.ongoing )
                    .setAutoCancel( !data.ongoing )
                    .setPriority( data.priority );

            NotificationGenerate.addColour( _context, data, builder );

            // Group keys are applied from KitKat on; a null or empty key leaves the notification
            // ungrouped.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
            {
                if (data.groupKey != null && data.groupKey.length() > 0)
                {
                    builder.setGroup( data.groupKey );
                }
            }

            NotificationGenerate.addBackgroundImage(_context, data, builder);


            // Only "inbox", "text" and "image" are recognised; any other type keeps the default
            // layout. Big titles use the raw title, not the HTML-parsed one.
            if (data.style != null && data.style.type != null)
            {
                if (data.style.type.equals("inbox"))
                {
                    NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
                    style.setBigContentTitle( data.title );

                    if (data.style.text != null)
                        style.setSummaryText( data.style.text );

                    if (data.style.lines != null)
                        for (String line : data.style.lines)
                            style.addLine( line );

                    builder.setStyle( style );
                }
                else if (data.style.type.equals("text"))
                {
                    NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
                    style.setBigContentTitle( data.title );

                    if (data.style.text != null)
                        style.bigText( data.style.text );

                    builder.setStyle( style );
                }
                else if (data.style.type.equals("image"))
                {
                    NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                    style.setBigContentTitle( data.title );

                    // A supplied bitmap wins over an asset name; an asset that fails to load
                    // leaves the big picture empty.
                    if (data.style.imageBitmap != null)
                    {
                        style.bigPicture( data.style.imageBitmap );
                    }
                    else if (data.style.image != null)
                    {
                        Bitmap image = NotificationGenerate.getAssetImage( _context, data.style.image, false );
                        if (image != null)
                        {
                            style.bigPicture( image );
                        }
                    }

                    builder.setStyle( style );
                }
            }


            // A supplied bitmap is resized by adjustBitmapForIcon, and any failure there leaves no
            // large icon; otherwise a non-empty asset name is loaded.
            if (data.largeIconBitmap != null)
            {
                Logger.d( TAG, "Adding large icon [%dx%d]: %s", data.largeIconBitmap.getWidth(), data.largeIconBitmap.getHeight(), data.largeIconName );
                try
                {
                    builder.setLargeIcon( NotificationGenerate.adjustBitmapForIcon( _context, data.largeIconBitmap ) );
                }
                catch (Exception e )
                {
                }
            }
            else if (data.largeIconName != null && data.largeIconName.length() > 0)
            {
                Bitmap image = NotificationGenerate.getAssetImage( _context, data.largeIconName, true );
                if (image != null)
                {
                    builder.setLargeIcon( image );
                }
            }


            if (dontHideSilentUpdates)
            {
                NotificationGenerate.addSounds( _context, data, builder );
            }


            //	BUTTONS
            for (int i=0; i<data.actions.size(); ++i)
            {
                // Each action falls back to the platform clear/cancel icon when its drawable is
                // not found. Its intent appends the action identifier to the URI, keeping it apart
                // from the content intent and from other actions of the same notification;
                // willLaunchApplication picks activity or receiver and is also sent as the launch
                // extra.
                NotificationActionData action = data.actions.get(i);
                Logger.d( TAG, "adding action[%d]: (%s) %s", i, action.icon, action.title );
                int icon = android.R.drawable.ic_menu_close_clear_cancel;
                if (Resources.hasResource( _context.getPackageName(), "drawable", action.icon ))
                {
                    icon = Resources.getResourceIdByName( _context.getPackageName(), "drawable", action.icon );
                }
                PendingIntent intent = createIntent( action.willLaunchApplication, Integer.toString( data.id ), NotificationReceiver.NOTIFICATION_ACTION, data.ongoing, data.payload, null, action.identifier, action.willLaunchApplication, action.shouldCancelOnAction );
                builder.addAction( icon, action.title, intent );
            }


            return builder.build();

        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return null;
    }


    /**
     * Builds the inbox-style summary for a group, showing the member count in title, number and
     * summary text; returns null if anything throws.
     */
    private Notification createGroupNotification( int groupNotificationId, final NotificationData data, final ArrayList<NotificationData> groupNotifications, boolean dontHideSilentUpdates )
    {
        Logger.d( TAG, "createGroupNotification( [%s], [%d] )", data.alert, groupNotifications.size() );
        try
        {
            NotificationReceiver.checkActions(_context);

            String title = null;
            // Each "%d" in groupTitle and groupSummary becomes the member count. Example: "%d
            // messages" with three members gives "3 messages"; without a groupTitle the title is
            // "3 new notifications".
            if (data.groupTitle != null)
            {
                title = data.groupTitle.replace( "%d", Integer.toString( groupNotifications.size() ) );
            }
            else
            {
                title = Integer.toString( groupNotifications.size() ) + " new notifications";
            }

            String summary = null;
            if (data.groupSummary != null)
            {
                summary = data.groupSummary.replace( "%d", Integer.toString( groupNotifications.size() ) );
            }

            int smallIconId;
            // Icon order: groupIcon, then the data's icon, then the "icon" drawable, with no
            // embedded fallback here.
            if (Resources.hasResource( _context.getPackageName(), "drawable", data.groupIcon ))
            {
                Logger.d( TAG, "Using group icon: %s", data.groupIcon );
                smallIconId = Resources.getResourceIdByName( _context.getPackageName(), "drawable", data.groupIcon );
            }
            else if (Resources.hasResource( _context.getPackageName(), "drawable", data.icon ))
            {
                Logger.d( TAG, "Using custom icon: %s", data.icon );
                smallIconId = Resources.getResourceIdByName( _context.getPackageName(), "drawable", data.icon );
            }
            else
            {
                Logger.d( TAG, "Using default icon" );
                smallIconId = Resources.getResourceIdByName( _context.getPackageName(), "drawable", "icon" );
            }


            // These intents use the group id as request code and URI, carry no payload, and add
            // the group key as an extra.
            PendingIntent selectedIntent    = createIntent( true,  Integer.toString( groupNotificationId ), NotificationReceiver.NOTIFICATION_SELECTED, false, null, data.groupKey );
            PendingIntent deletedIntent     = createIntent( false, Integer.toString( groupNotificationId ), NotificationReceiver.NOTIFICATION_DELETED,  false, null, data.groupKey );

            String channelId = NotificationGenerate.getChannel( _context, data.channelId );
            NotificationCompat.Builder builder = new NotificationCompat.Builder( _context, channelId )
                            .setTicker( title )
                            .setContentTitle( title )
                            .setSmallIcon( smallIconId )
                            .setWhen( data.timestamp )
                            .setContentIntent( selectedIntent )
                            .setDeleteIntent( deletedIntent )
                            .setOnlyAlertOnce( !dontHideSilentUpdates )
                            .setOngoing( data.ongoing )
                            .setAutoCancel( !data.ongoing )
                            .setPriority( data.priority )
                            .setNumber( groupNotifications.size() );

            NotificationGenerate.addColour( _context, data, builder );

            // Marking it as the group summary lets Android nest the members under it.
            if (data.groupKey != null && data.groupKey.length() > 0)
            {
                builder.setGroup( data.groupKey );
                builder.setGroupSummary( true );
            }

            NotificationGenerate.addBackgroundImage(_context, data, builder);


            //	ADD THE LIST
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            style.setBigContentTitle( title );

            // One line per member title, in the order the store returned them.
            for (NotificationData notif : groupNotifications)
            {
                style.addLine( notif.title );
            }

            // Without a summary no content text is set, so the collapsed view shows only the
            // title.
            if (summary != null)
            {
                style.setSummaryText( summary );
                builder.setContentText( summary );
            }

            builder.setStyle( style );


            if (dontHideSilentUpdates)
            {
                NotificationGenerate.addSounds( _context, data, builder );
            }


            return builder.build();

        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return null;
    }



    /**
     * Plain notification intents carry no group key or action identifier, and both launch and
     * cancel-on-action are true.
     */
    private PendingIntent createIntent(boolean willLaunchApplication, String data, String action, Boolean ongoing, String payload )
    {
        return createIntent( willLaunchApplication, data, action, ongoing, payload, null, null, true, true );
    }

    private PendingIntent createIntent(boolean willLaunchApplication, String data, String action, Boolean ongoing, String payload, String groupKey)
    {
        return createIntent( willLaunchApplication, data, action, ongoing, payload, groupKey, null, true, true );
    }

    /**
     * data must be a decimal int string, since it is parsed as the request code.
     */
    private PendingIntent createIntent( boolean willLaunchApplication,
                                        String data,
                                        String action,
                                        Boolean ongoing,
                                        String payload,
                                        String groupKey,
                                        String identifier,
                                        boolean launchApp,
                                        boolean cancelOnAction )
    {
        Uri	pendingURI = Uri.parse( NotificationReceiver.NOTIFICATION_DATASCHEME + "://" + data + (identifier!=null?"/" + identifier:""));

        Intent pendingIntent = new Intent( this._context, willLaunchApplication ? NotificationActivity.class : NotificationReceiver.class );
        pendingIntent.setAction( action );
        pendingIntent.putExtra( NotificationReceiver.EXTRA_ID, data );
        pendingIntent.putExtra( NotificationReceiver.EXTRA_ONGOING, ongoing );
        pendingIntent.putExtra( NotificationReceiver.EXTRA_LAUNCHAPP, launchApp );
        pendingIntent.putExtra( NotificationReceiver.EXTRA_CANCELONACTION, cancelOnAction );
        if (payload != null)
            pendingIntent.putExtra( NotificationReceiver.EXTRA_PAYLOAD, payload );
        if (groupKey != null)
            pendingIntent.putExtra( NotificationReceiver.EXTRA_GROUPKEY, groupKey );
        if (identifier != null)
            pendingIntent.putExtra( NotificationReceiver.EXTRA_IDENTIFIER, identifier );
        pendingIntent.setData( pendingURI );

        // The persistable URI grant flag is added from KitKat, where it exists.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT)
        {
            pendingIntent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION );
        }
        else
        {
            pendingIntent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_GRANT_READ_URI_PERMISSION );
        }

        if (willLaunchApplication)
        {
            // FLAG_IMMUTABLE is added from Android M, where it was introduced.
            return PendingIntent.getActivity( this._context, Integer.parseInt( data ), pendingIntent, android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT : (PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE) );
        }
        else
        {
            return PendingIntent.getBroadcast( this._context, Integer.parseInt( data ), pendingIntent, android.os.Build.VERSION.SDK_INT<android.os.Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT : (PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE) );
        }
    }



    /**
     * Builds the broadcast an alarm fires, carrying the whole notification as JSON in EXTRA_DATA;
     * identifier must parse as an int for the request code.
     */
    private PendingIntent createDelayedIntent( String identifier, String data )
    {
        NotificationReceiver.checkActions( _context );
        // The URI has no action segment, so this intent is told apart from the deleted intent of
        // the same id by its NOTIFICATION_DELAYED action.
        Uri	pendingURI = Uri.parse( NotificationReceiver.NOTIFICATION_DATASCHEME + "://" + identifier );
        Intent pendingIntent = new Intent( _context, NotificationReceiver.class );
        pendingIntent.setAction( NotificationReceiver.NOTIFICATION_DELAYED );
        pendingIntent.putExtra( NotificationReceiver.EXTRA_ID, identifier );
        pendingIntent.putExtra( NotificationReceiver.EXTRA_DATA, data );
        pendingIntent.setData( pendingURI );
        return PendingIntent.getBroadcast(
                this._context,
                Integer.parseInt( identifier ),
                pendingIntent,
                android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M ? (PendingIntent.FLAG_UPDATE_CURRENT|PendingIntent.FLAG_IMMUTABLE) : PendingIntent.FLAG_UPDATE_CURRENT
        );
    }


    private int idForGroup( String groupKey )
    {
        // Equal keys give the same id across calls and restarts, since String.hashCode depends
        // only on the characters.
        return groupKey.hashCode();
    }

}
