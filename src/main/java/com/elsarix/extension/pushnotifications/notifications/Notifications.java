/*
 * Turns NotificationData into posted Android notifications, keeps grouped notifications
 * summarised, schedules alarms for future or repeating ones, and cancels them again. One shared
 * instance holds the application context and a NotificationStore, so setContext or
 * setExtensionContext must run before any other instance method, since those methods read _context
 * and most also read _store. processNotification builds the notification, records it in the store,
 * posts it when it is due and allowed, refreshes its group, then schedules an alarm.
 * cancelNotification and cancelAllNotifications undo those steps by rebuilding matching pending
 * intents, keyed by the notification id and a data URI.
 */
package com.elsarix.extension.pushnotifications.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.Html;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.core.utils.Resources;
import com.elsarix.extension.pushnotifications.badge.shortcutbadger.ShortcutBadger;
import com.elsarix.extension.pushnotifications.notifications.data.NotificationActionData;
import com.elsarix.extension.pushnotifications.notifications.data.NotificationData;
import com.elsarix.extension.pushnotifications.notifications.data.NotificationRepeatInterval;
import com.elsarix.extension.pushnotifications.notifications.receivers.NotificationReceiver;
import com.elsarix.extension.pushnotifications.notifications.state.PersistentState;
import com.elsarix.extension.pushnotifications.utils.Errors;
import com.elsarix.extension.pushnotifications.utils.Logger;

import java.util.ArrayList;

public class Notifications
{
	private static final String TAG	= Notifications.class.getSimpleName();
	
	
	/**
	 * Tags passed with each notify and cancel call. A tag and an id together name one posted
	 * notification, so a group summary whose id is a key's hash does not replace a single
	 * notification that happens to have the same number.
	 */
	public static final String NOTIF_TAG_SINGLE			= "_dt_single";
	public static final String NOTIF_TAG_GROUP			= "_dt_group";
	
	
	
	/**
	 * Apply the badge 
	 * @param context
	 * @param number
	 */
	public static void applyBadge( Context context, int number ) 
	{
		// Negative counts are ignored; zero is passed on to ShortcutBadger.
		if (number < 0) return;
		
		// Any failure from the badge library is swallowed so that posting the notification still
		// goes ahead.
		try
		{
			ShortcutBadger.applyCount( context, number );
		}
		catch (Exception e)
		{
			
		}
		
	}

	
	/**
	 * Created eagerly without a context; it cannot post or schedule anything until setContext
	 * supplies one.
	 */
	private static Notifications _instance= new Notifications();

	public static Notifications instance()
	{
		return _instance;
	}
	
	
	
	private Notifications()
	{
	}
	
	
	
	private Context _context = null;
	public void setContext( Context context )
	{
		// A null context throws inside this block and is swallowed, which leaves the earlier
		// context and store unchanged.
		try
		{
			// The application context is kept instead of the caller's, so the singleton does not
			// hold on to an activity.
			_context = context.getApplicationContext();
			// The store is built once, from the first usable context; later calls only replace the
			// context.
			if ( _store == null && _context != null )
			{
				_store = new NotificationStore( _context );
			}
		}
		catch (Throwable e)
		{
		}
	}

	
	
	private IExtensionContext _extContext = null;
	public void setExtensionContext( IExtensionContext context )
	{
		_extContext = context;
		// The activity supplies the context only when none was set before; an existing context is
		// kept.
		if ( _context == null ) setContext( context.getActivity() );
	}
	
	public IExtensionContext extensionContext()
	{
		return _extContext;
	}
	
	
	
	/**
	 * Set by setContext and null until then, so store() returns null if no context has been
	 * supplied yet.
	 */
	private NotificationStore _store;
	
	/**
	 * Access functions for the NotificationStore
	 * @return  reference to the stored notifications
	 */
	public NotificationStore store()
	{
		return _store;
	}
	
	
	
	
	public void processNotification( NotificationData data )
	{
		// Also schedules the alarm; the two-argument form with skipAlarm true posts without
		// scheduling.
		processNotification( data, false );
	}
	
	
	/**
	 * Processes the notification object. 
	 * 
	 * Generates the native notification from the data and adds into the notification manager.
	 * If the notification is to be limited as a group it will trigger processGroupNotification()
	 * and if a timed connection will setup an alarm to accept the notification at the correct time.
	 * 
	 * @param data	the notification data created from the user's preferences
	 */
	public void processNotification( NotificationData data, boolean skipAlarm )
	{
		Logger.d( TAG, "processNotification( [%d] )", data.id );
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from( _context );
		if (notificationManager == null)
		{
			return;
		}

		// Both flags are read from persisted state on every call, so a change applies to the next
		// notification processed.
		boolean enableNotificationsWhenActive = PersistentState.getState(_context).getBoolean( NotificationsConfig.SERVICE_NOTIFY_WHEN_ACTIVE ); 
		boolean isApplicationActive = PersistentState.getState(_context).getBoolean( NotificationsConfig.APPLICATION_ACTIVE ); 

		Logger.d( TAG, "processNotification() : enableNotificationsWhenActive = %b", enableNotificationsWhenActive );
		Logger.d( TAG, "processNotification() : applicationActive = %b", isApplicationActive );
		
		//
		//	ADD NOTIFICATION
		//
		Notification n = createNotification( data, true );
		// A null result means building failed and the exception has already been reported, so
		// nothing is stored, shown or scheduled.
		if (n != null) 
		{
			// Stored before the group is refreshed so that getGroup counts this notification.
			// Future notifications are stored as well.
			_store.add( data );
			if ( !data.isFuture() )
			{ 
				// This reduces to enableNotificationsWhenActive || !isApplicationActive. If
				// notifying while active is off and the app is active, the notification is stored
				// and can still get an alarm, but it is not shown.
				if ( (enableNotificationsWhenActive) || (!enableNotificationsWhenActive && !isApplicationActive) ) 
				{
					applyBadge( _context, data.badge );
					notificationManager.notify( NOTIF_TAG_SINGLE, data.id, n );
					processGroupNotification( data );
				}
			}

			// processAlarm returns early by itself for past notifications that do not repeat.
			if (!skipAlarm) processAlarm( data );
		}
	}
	
	
	
	/**
	 * Limits the notifications shown as a group. Only shows a single notification when only one notification
	 * is present in the group otherwise it shows the group notification.
	 * 
	 * Grouped notifications appear correctly as of Android 7.0
	 * 
	 * @param data	The notification data whose group is processed
	 */
	public void processGroupNotification( NotificationData data )
	{
		processGroupNotification( data, true );
	}
	
	
	
	/**
	 * Limits the notifications shown as a group. Only shows a single notification when only one notification
	 * is present in the group otherwise it shows the group notification.
	 * 
	 * Grouped notifications appear correctly as of Android 7.0
	 * 
	 * @param data	The notification data whose group is processed
	 */
	public void processGroupNotification( NotificationData data, boolean showAlert )
	{
		NotificationManagerCompat notificationManager = NotificationManagerCompat.from( _context );
		if (notificationManager == null)
		{
			return;
		}
		
		// Notifications without a group key need no summary handling.
		if (data.groupKey == null || data.groupKey.length() <= 0) return;
			
		Logger.d( TAG, "processGroupNotification( [%s], %b )", data.groupKey, showAlert );
		
		ArrayList<NotificationData> list = _store.getGroup( data.groupKey );
		
		Logger.d( TAG, "processGroupNotification(): list.size() = %d", list.size() );
		for (NotificationData d : list) { Logger.d( TAG, "processGroupNotification(): id = %d", d.id ); }
		
		// Cases: an empty group takes the first branch and cancels; one member below API 24 takes
		// the first branch and is shown alone; one member on API 24 or later, or two or more
		// members, goes to the else branch and gets a summary.
		if (list.size() <= 1 &&
			(Build.VERSION.SDK_INT < Build.VERSION_CODES.N || list.size() < 1)
			)
		{
			//
			//	Not enough to create a group, use single
			//	Cancel group
			//	
			if (list.size() == 1)
			{
				// The summary is withdrawn and the remaining member is posted again on its own;
				// showAlert decides whether it alerts again.
				notificationManager.cancel( NOTIF_TAG_GROUP, groupIdFor(data.groupKey) );
			
				NotificationData d = list.get( 0 );
				Notification n = createNotification( d, showAlert );
				if (n != null)
				{
					notificationManager.notify( NOTIF_TAG_SINGLE, d.id, n );
				}
			}
			else
			{
				// No members are left, so the summary for this group is removed.
				int groupId = groupIdFor( data.groupKey );
				notificationManager.cancel( NOTIF_TAG_GROUP, groupId );
				notificationManager.cancel( NOTIF_TAG_SINGLE, groupId );
			}
		}
		else
		{
			//
			//	Add group
			//  	
			//	We need to clear each notification because below API 21 notifications won't be replaced.
			//	This extra step fixes this.
			//
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			{
				Logger.d( TAG, "processGroupNotification(): SDK_INT < 21 : cancelling for old versions " );
				for (NotificationData d : list)
				{
					notificationManager.cancel( NOTIF_TAG_SINGLE, d.id );
				}
			}
			//
			//	Now display the notification
			//
			int groupId = groupIdFor( data.groupKey );
			// The summary takes its channel, colour, priority and ongoing flag from data and lists
			// the title of each member.
			Notification n = createGroupNotification( groupId, data, list, showAlert );
			if (n != null)
			{
				notificationManager.notify( NOTIF_TAG_GROUP, groupId, n );
			}
		}
	}
	
	
	
	/**
	 * Creates an alarm to display the notification at the given time.
	 * @param data
	 */
	public void processAlarm( NotificationData data )
	{
		Logger.d( TAG, "processAlarm( [%d] )", data.id  );
		
		AlarmManager alarmManager = (AlarmManager) _context.getSystemService( Context.ALARM_SERVICE );
		if (alarmManager == null) 
		{
            return;
        }
		
		//
		//	Don't bother creating alarms where the timestamp is in the past and it is not repeated
		//
		if (data.timestamp <= System.currentTimeMillis() &&
			data.repeatInterval == 0)
		{
			return;
		}
		
		
		//
		//	If the timestamp is in the past and has repeat interval
		//	
		long interval = NotificationRepeatInterval.intervalTimeMillis( data.repeatInterval );
		// A repeating notification whose start is already past moves forward by whole intervals
		// until it is no longer before now. For example, a 10:00 start with an hourly interval at
		// 12:30 becomes 11:00, then 12:00, then 13:00. This changes data.timestamp itself, so the
		// payload and the stored alarm carry the adjusted time. The interval > 0 check keeps the
		// loop from running when no interval is known.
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
			// The whole notification travels as JSON in the intent. The request code is the id, so
			// a later cancel can rebuild a matching PendingIntent.
			PendingIntent operation = createDelayedIntent( Integer.toString(data.id), data.toJSONObject().toString() ); 
			if (data.repeatInterval == 0)
			{
			    // setExact is used on API 19 through 30. On API 31 and later, plain set is used,
			    // whose delivery time the system may shift.
			    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) 
			    {
					alarmManager.setExact( AlarmManager.ELAPSED_REALTIME_WAKEUP, convertRTCToElapsed(data.timestamp), operation );
				} 
			    else 
			    {
					alarmManager.set( AlarmManager.ELAPSED_REALTIME_WAKEUP, convertRTCToElapsed(data.timestamp), operation );
				}
			}
			else
			{
				// A repeating alarm starts at the adjusted time and repeats every interval
				// milliseconds.
				alarmManager.setRepeating( AlarmManager.ELAPSED_REALTIME_WAKEUP, convertRTCToElapsed(data.timestamp), interval, operation );
			}
			
			// The alarm is recorded only after scheduling succeeded, which is the list
			// cancelAllNotifications walks later.
			_store.addAlarm( data );
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
	}
	
	
	/**
	 * Convert a wall clock (RTC) timestamp to the elapsed realtime base used by the alarms
	 * 
	 * @param rtcTimestamp the timestamp displayed to the user
	 * @return the elapsed realtime
	 */
	private long convertRTCToElapsed( final long rtcTimestamp )
	{
		// Subtracts the current gap between the wall clock and elapsed time. For example, with the
		// wall clock at 1,000,000 ms and elapsed time at 200 ms the gap is 999,800, so an RTC time
		// of 1,060,000 becomes 60,200, which is 60 s from now on the elapsed clock.
		return rtcTimestamp - ( System.currentTimeMillis() - SystemClock.elapsedRealtime() );
	}
	
	

	
	
	/**
	 * Cancels the notification and any pending alarms
	 * @param data
	 */
	public void cancelNotification( NotificationData data )
	{
		Logger.d( TAG, "cancelNotification( %s )", data.toString() );
		try
		{			
			NotificationManagerCompat notificationManager = NotificationManagerCompat.from( _context );
			notificationManager.cancel( NOTIF_TAG_SINGLE, data.id );
			
			// Built with the same request code, action and data URI as in processAlarm.
			// AlarmManager matches on these and ignores extras, so the JSON does not have to be
			// identical.
			PendingIntent operation = createDelayedIntent( Integer.toString(data.id), data.toJSONObject().toString() ); 
			AlarmManager alarmManager = (AlarmManager) _context.getSystemService( Context.ALARM_SERVICE );
			if ( alarmManager != null )
			{
				alarmManager.cancel( operation );
			}
			// The PendingIntent itself is also cancelled so that nothing can still fire it.
			operation.cancel();

			Notifications.instance().store().clearAlarm( data.id, true, false );
			// Removed from the store before the group is refreshed, so the group count no longer
			// includes it. The refresh passes showAlert false, so the remaining members are posted
			// again quietly.
			Notifications.instance().store().clear( data.id, true );

			//
			//	Check the group and update/clear as required
			//
			processGroupNotification( data, false );
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
	}
	
	
	/**
	 * Cancels all notifications and pending alarms.
	 */
	public void cancelAllNotifications()
	{
		Logger.d( TAG, "cancelAllNotifications()" );
		try
		{			
			//
			//	Cancel all notifications
			//
			NotificationManagerCompat notificationManager = NotificationManagerCompat.from( _context );
			// Removes every notification this app has posted, both singles and summaries.
			notificationManager.cancelAll();
			
			//
			//	Cancel pending alarms
			//
			for (NotificationData data : Notifications.instance().store().getAlarms())
			{
				// Each stored alarm is matched the same way cancelNotification matches one. A
				// failed AlarmManager cancel is reported, and the loop continues with the
				// remaining alarms.
				PendingIntent operation = createDelayedIntent( Integer.toString(data.id), data.toJSONObject().toString() );
				AlarmManager alarmManager = (AlarmManager) _context.getSystemService( Context.ALARM_SERVICE );
				if (alarmManager != null)
				{
					try 
					{
						alarmManager.cancel( operation );
					}
					catch (Exception e)
					{
						Errors.handleException( e );
					}
				}
				operation.cancel();
			}
			// The store is cleared only after every stored alarm has been cancelled.
			Notifications.instance().store().clearAllAlarms( false );
			Notifications.instance().store().clearAll( true );
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
	}
	
	
	

	/**
	 * Builds the notification for one NotificationData and returns null if any step throws. With
	 * showAlert false the notification only alerts once and gets no sounds, which is used when an
	 * existing notification is posted again.
	 */
	private Notification createNotification( NotificationData data, boolean showAlert )
	{
		Logger.d( TAG, "createNotification( [%s], %b )", data.alert, showAlert );
				
		try
		{
			NotificationReceiver.checkActions( _context );
			
			// Both intents use the id as request code. One is an activity and the other a
			// broadcast, so they never replace each other.
			PendingIntent pendingIntent = createIntent( true, Integer.toString(data.id), NotificationReceiver.NOTIFICATION_SELECTED, data.ongoing, data.payload );
			PendingIntent deleteIntent = createIntent( false, Integer.toString(data.id), NotificationReceiver.NOTIFICATION_DELETED, data.ongoing, data.payload );

			int icon = 0;
			// The icon falls back from the data's drawable to ic_stat_elsarix_default, then to
			// ic_stat_elsarix_embedded from API 21, then to the app's "icon".
			if (Resources.hasResource( _context.getPackageName(), "drawable", data.icon ))
			{
				Logger.d( TAG, "Using custom icon: %s", data.icon );
				icon = Resources.getResourceIdByName( _context.getPackageName(), "drawable", data.icon );
			}
			else if (Resources.hasResource( _context.getPackageName(), "drawable", "ic_stat_elsarix_default" ))
			{
				Logger.d( TAG, "Using default icon resource: ic_stat_elsarix_default" );
				icon = Resources.getResourceIdByName( _context.getPackageName(), "drawable", "ic_stat_elsarix_default" );
			}
			else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				Logger.d( TAG, "Using embedded icon resource: ic_stat_elsarix_embedded" );
				icon = Resources.getResourceIdByName( _context.getPackageName(), "drawable", "ic_stat_elsarix_embedded" );
			}
			else
			{
				Logger.d( TAG, "Using application icon" );
				icon = Resources.getResourceIdByName( _context.getPackageName(), "drawable", "icon" );
			}
			
			String channel = NotificationGenerate.getChannel( _context, data.channelId );
			
			// Ticker, title and body are parsed as HTML. Auto-cancel is the inverse of ongoing, so
			// an ongoing notification stays after it is tapped.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(_context, channel)
					.setTicker( Html.fromHtml(data.alert) )
					.setContentTitle( Html.fromHtml(data.title) )
					.setContentText( Html.fromHtml(data.body) )
					.setSmallIcon( icon )
					.setWhen( data.timestamp )
					.setContentIntent( pendingIntent )
					.setDeleteIntent( deleteIntent )
					.setOnlyAlertOnce( !showAlert )
					.setOngoing( data.ongoing )
					.setAutoCancel( !data.ongoing )
					.setPriority( data.priority )
					;

			NotificationGenerate.addColour( _context, data, builder );

			// The group key is applied only from API 19.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
				if (data.groupKey != null && data.groupKey.length() > 0)
				{
					builder.setGroup( data.groupKey );
				}
			}
			
			
			// Add the background image if it exists
			NotificationGenerate.addBackgroundImage( _context, data, builder );
			
			
			//
			//	Add styling
			//
			if (data.style != null && data.style.type != null)
			{
				// Only "inbox", "text" and "image" add a style; any other type keeps the default
				// layout.
				if (data.style.type.equals( "inbox" ))
				{
					NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
					style.setBigContentTitle( data.title );
					if (data.style.text != null) style.setSummaryText( data.style.text );
					if (data.style.lines != null)
					{
						for (String line : data.style.lines)
						{
							style.addLine( line );
						}
					}
					builder.setStyle( style );
				}
				else if (data.style.type.equals( "text" ))
				{
					NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
					style.setBigContentTitle( data.title );
					if (data.style.text != null)
					{
						style.bigText( data.style.text );
					}
					builder.setStyle( style );
				}
				else if (data.style.type.equals( "image" ))
				{
					NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
					style.setBigContentTitle( data.title );
					// An in-memory bitmap is used before an asset path. If no image loads, the
					// picture style is still set, just without a picture.
					if ( data.style.imageBitmap != null )
					{
						style.bigPicture( data.style.imageBitmap );
					}
					else if ( data.style.image != null )
					{
						Bitmap imageBitmap = NotificationGenerate.getAssetImage( _context, data.style.image, false );
						if ( imageBitmap != null )
						{
							style.bigPicture( imageBitmap );
						}
					}
					builder.setStyle( style );
				}
			}
			
			
			
		
			// A supplied bitmap is resized for icon use first. If that fails, the notification is
			// posted without a large icon.
			if ( data.largeIconBitmap != null )
			{
				Logger.d( TAG, "Adding large icon [%dx%d]: %s", data.largeIconBitmap.getWidth(), data.largeIconBitmap.getHeight(), data.largeIconName );
				try
				{
					builder.setLargeIcon( NotificationGenerate.adjustBitmapForIcon( _context, data.largeIconBitmap ) );
				}
				catch (Exception e)
				{
					
				}
			}
			else if (data.largeIconName != null && data.largeIconName.length() > 0)
			{
				Bitmap largeIconBitmap = NotificationGenerate.getAssetImage( _context, data.largeIconName, true );
				if (largeIconBitmap != null) 
				{
					builder.setLargeIcon( largeIconBitmap );
				}
			}
					
			
			
			if (showAlert) 
			{
				NotificationGenerate.addSounds( _context, data, builder );
			}

			for (int i = 0; i < data.actions.size(); ++i)
			{
				NotificationActionData action = data.actions.get( i );
				Logger.d( TAG, "adding action[%d]: (%s) %s", i, action.icon, action.title );
				// A system close icon is the fallback when the action's drawable is missing.
				int iconId = android.R.drawable.ic_menu_close_clear_cancel;
				if (Resources.hasResource( _context.getPackageName(), "drawable", action.icon ))
				{
					iconId = Resources.getResourceIdByName( _context.getPackageName(), "drawable", action.icon );
				}
				
				// An action intent is an activity when the action launches the app and a broadcast
				// otherwise. The action's identifier goes into the data URI, which gives each
				// button its own intent under the same request code.
				PendingIntent actionPendingIntent = createIntent( action.willLaunchApplication,
																  Integer.toString(data.id), NotificationReceiver.NOTIFICATION_ACTION, 
																  data.ongoing, data.payload, 
																  null,
																  action.identifier,
																  action.willLaunchApplication,
																  action.shouldCancelOnAction
																  );
				builder.addAction( iconId,
						action.title,
						actionPendingIntent );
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
	 * Creates the group summary notification for the given group
	 * @param data 
	 * @return 
	 */
	private Notification createGroupNotification( int groupId, NotificationData data, ArrayList<NotificationData> list, boolean showAlert )
	{
		Logger.d( TAG, "createGroupNotification( [%s], [%d] )", data.alert, list.size() );
						
		try
		{
			NotificationReceiver.checkActions( _context );

			// A "%d" in the title or summary becomes the member count. For example, "You have %d
			// messages" with 3 members reads "You have 3 messages"; without a title it reads "3
			// new notifications".
			String alert = (data.groupTitle != null)
					? data.groupTitle.replace( "%d", Integer.toString(list.size()) )
					: Integer.toString(list.size()) + " new notifications";
			String summary = (data.groupSummary != null)
					? data.groupSummary.replace( "%d", Integer.toString(list.size()) )
					: null;
			
			//
			//	Icon resource
			//
			
			int icon = 0;
			// The icon is the group icon if present, then the notification icon, then the app's
			// "icon" drawable.
			if (Resources.hasResource( _context.getPackageName(), "drawable", data.groupIcon ))
			{
				Logger.d( TAG, "Using group icon: %s", data.groupIcon );
				icon = Resources.getResourceIdByName( _context.getPackageName(), "drawable", data.groupIcon );
			}
			else if (Resources.hasResource( _context.getPackageName(), "drawable", data.icon ))
			{
				Logger.d( TAG, "Using custom icon: %s", data.icon );
				icon = Resources.getResourceIdByName( _context.getPackageName(), "drawable", data.icon );
			}
			else 
			{
				Logger.d( TAG, "Using default icon" );
				icon = Resources.getResourceIdByName( _context.getPackageName(), "drawable", "icon" );
			}
			
			//
			//	Intents
			//
			PendingIntent pendingIntent = createIntent( true, Integer.toString(groupId), NotificationReceiver.NOTIFICATION_SELECTED, false, null, data.groupKey );
			PendingIntent deleteIntent = createIntent( false, Integer.toString(groupId), NotificationReceiver.NOTIFICATION_DELETED, false, null, data.groupKey );

			String channel = NotificationGenerate.getChannel( _context, data.channelId );
			
			//
			//	Builder
			//
			NotificationCompat.Builder builder = new NotificationCompat.Builder(_context, channel)
					.setTicker( alert )
					.setContentTitle( alert )
					.setSmallIcon( icon )
					.setWhen( data.timestamp )
					.setContentIntent( pendingIntent )
					.setDeleteIntent( deleteIntent )
					.setOnlyAlertOnce( !showAlert )
					.setOngoing( data.ongoing )
					.setAutoCancel( !data.ongoing )
					.setPriority( data.priority )
					.setNumber( list.size() )
					;

			NotificationGenerate.addColour( _context, data, builder );

			if (data.groupKey != null && data.groupKey.length() > 0)
			{
				builder.setGroup( data.groupKey );
				builder.setGroupSummary( true );
			}
			
			// Add the background image if it exists
			NotificationGenerate.addBackgroundImage( _context, data, builder );

			// One inbox line per member title, in the order the store returns them.
			NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
			style.setBigContentTitle( alert );
			for (NotificationData d : list)
			{
				style.addLine( d.title );
			}
			if (summary != null) 
			{
				style.setSummaryText( summary );
				builder.setContentText( summary );
			}
			builder.setStyle( style );
			
			
			if (showAlert) 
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
	

	
	
	private PendingIntent createIntent( boolean activity, 
										String requestCode, 
										String action,
										Boolean ongoing,
										String payload
										)
	{
		// Uses the defaults of no group key, no identifier, launchApp true and cancelOnAction
		// true.
		return createIntent( activity, requestCode, action, ongoing, payload, null, null, true, true );
	}
	
	

	private PendingIntent createIntent( boolean activity, 
			String requestCode, 
			String action,
			Boolean ongoing,
			String payload,
			String groupKey
			)
	{
		// Same defaults as above, but with a group key.
		return createIntent( activity, requestCode, action, ongoing, payload, groupKey, null, true, true );
	}
	
	
	/**
	 * 
	 * @param activity
	 * @param requestCode
	 * @param action
	 * @param ongoing
	 * @param payload
	 * @param groupKey
	 * @param identifier	A string identifier used to distinguish the intent for a specific action (for buttons)
	 * @return
	 */
	private PendingIntent createIntent( boolean activity, 
					   					String requestCode, 
					   					String action,
					   					Boolean ongoing,
					   					String payload,
					   					String groupKey,
					   					String identifier,
					   					boolean launchApp,
					   					boolean cancelOnAction
					   					)
	{	
		//
		//	Custom data
		//	Used to differentiate between notifications and groups and their actions
		//
		Uri data = Uri.parse( NotificationReceiver.NOTIFICATION_DATASCHEME + "://" + requestCode + ((identifier != null) ? "/" + identifier : "") );
		
		//
		//	Intent
		// 
		Intent intent = new Intent( _context, (activity) ? NotificationActivity.class : NotificationReceiver.class );
		intent.setAction( action );
		intent.putExtra( "notification_id", requestCode );
		intent.putExtra( "notification_ongoing", ongoing );
		intent.putExtra( "notification_launchapp", launchApp );
		intent.putExtra( "notification_cancelonaction", cancelOnAction );
		
		if (payload != null)
		{
			intent.putExtra( "notification_payload", payload );
		}
		if (groupKey != null)
		{
			intent.putExtra( "notification_groupkey", groupKey );
		}
		if (identifier != null)
		{
			intent.putExtra( "notification_identifier", identifier );
		}
		
		// Setting the data URI keeps intents that differ only by identifier apart, because
		// PendingIntent matching compares data but not extras. Without it, every action button of
		// a notification would share one PendingIntent.
		intent.setData( data );
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			// persistable uri permission is only available from KitKat
			intent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP
						   | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
						   | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
						   | Intent.FLAG_GRANT_READ_URI_PERMISSION
						   ); 
		}
		else
		{
			intent.setFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP
					   | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
					   | Intent.FLAG_GRANT_READ_URI_PERMISSION
					   );		
		}
			
		//
		//	Intent Flags
		//
		int flags = PendingIntent.FLAG_UPDATE_CURRENT;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent with the latest
			// ones. From API 23 the intent is also made immutable.
			flags |= PendingIntent.FLAG_IMMUTABLE;
		}

		if ( activity )
		{
			// requestCode must parse as an int. Group ids from hashCode can be negative, which
			// parseInt accepts.
			return PendingIntent.getActivity( _context, Integer.parseInt(requestCode), intent,
					(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ? PendingIntent.FLAG_UPDATE_CURRENT : flags
				);
		}
		return PendingIntent.getBroadcast( _context, Integer.parseInt(requestCode), intent, 
				(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ? PendingIntent.FLAG_UPDATE_CURRENT : flags
		);	
	}
	
	
	
	
	/**
	 * Builds the broadcast that AlarmManager fires with NOTIFICATION_DELAYED. Scheduling and both
	 * cancel paths build it the same way, so a cancel matches the intent that was scheduled.
	 */
	private PendingIntent createDelayedIntent( String requestCode, 
			   								   String payload 
			   								 )
	{	
		//
		//	Custom data
		//	Used to differentiate between notifications and groups and their actions
		//
		Uri data = Uri.parse( NotificationReceiver.NOTIFICATION_DATASCHEME + "://" + requestCode );
		
		//
		//	Intent
		// 
		Intent intent = new Intent( _context, NotificationReceiver.class );
		intent.setAction( NotificationReceiver.NOTIFICATION_DELAYED );
		intent.putExtra( "notification_id", requestCode );
		intent.putExtra( "notification_data", payload );
		intent.setData( data );

		return PendingIntent.getBroadcast( _context, Integer.parseInt(requestCode), intent, 
										   (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? (PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE) : PendingIntent.FLAG_UPDATE_CURRENT );	
	}

	
	
	
	
	/**
	 * Uses String.hashCode, which is fixed by the Java specification and so stays the same across
	 * runs. Two keys with the same hash share one summary slot.
	 */
	private int groupIdFor( String key )
	{
		return key.hashCode();
	}
	
}
