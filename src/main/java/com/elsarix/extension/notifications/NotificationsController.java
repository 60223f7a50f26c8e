/*
 * Android-side notification logic behind the extension's native functions. Construction links the
 * context into the Notifications singleton and records in PersistentState that the app is active.
 * onResume and onPause keep that flag current, and onResume also passes the launch intent to
 * NotificationReceiver again. setup creates channel groups and channels on Android 8 and later,
 * then stores service preferences. notify, cancel and cancelAll delegate to NotificationTask and
 * the Notifications singleton; the authorisation and register methods return fixed values or only
 * log.
 */
package com.elsarix.extension.notifications;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.notifications.channels.Channel;
import com.elsarix.extension.notifications.channels.ChannelGroup;
import com.elsarix.extension.notifications.notifications.NotificationGenerate;
import com.elsarix.extension.notifications.notifications.NotificationTask;
import com.elsarix.extension.notifications.notifications.Notifications;
import com.elsarix.extension.notifications.notifications.data.NotificationData;
import com.elsarix.extension.notifications.notifications.receivers.NotificationReceiver;
import com.elsarix.extension.notifications.notifications.state.PersistentState;
import com.elsarix.extension.notifications.service.Service;
import com.elsarix.extension.notifications.utils.Errors;
import com.elsarix.extension.notifications.utils.Logger;

public class NotificationsController
	extends ActivityStateListener
{
	
	private static final String TAG = "NotificationsController";
	
	public NotificationsController(IExtensionContext context)
	{
		// The context is shared through the Notifications singleton until dispose sets it back to
		// null.
		_extContext = context;
		Notifications.instance().setExtensionContext( _extContext );
		
		// The app is marked active as soon as the controller exists, before any resume callback
		// arrives.
		PersistentState.getState(_extContext.getActivity())
				.putBoolean( PersistentState.APPLICATION_ACTIVE, true );
	}
	
	public void dispose()
	{
		Notifications.instance().setExtensionContext( null );
	}
	
	
	////////////////////////////////////////////////////////////
	//
	// SETUP
	//
	
	
	public boolean setup( Service service )
	{
		Logger.d( TAG, "setup( [%s] )", (service.enableNotificationsWhenActive ? "true" : "false") );

		// Channels exist only from API 26 (O). On older devices this whole block is skipped, and
		// setup goes straight to saving preferences and returns true.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			/**
			 * From Android O (api 26) notifications need channels,
			 * so setup fails when none are given.
			 */
			if (service.channels.size() <= 0)
			{
				// Returning here also skips the preference writes below, so nothing from this
				// service is persisted.
				return false;
			}

			/**
			 * Set up all the channel groups and channels
			 */
			NotificationManager notificationManager = (NotificationManager) _extContext.getActivity().getSystemService( Context.NOTIFICATION_SERVICE );
			// If the system returns no manager, no channels are created, but setup still persists
			// preferences and returns true.
			if (notificationManager != null)
			{
				// Groups are created before the channels whose group ids refer to them. Each
				// creation has its own try, so a failure is reported and the loop continues with
				// the next entry.
				for (ChannelGroup group : service.channelGroups)
				{
					try
					{
						NotificationChannelGroup g = new NotificationChannelGroup( group.id, group.name );
						notificationManager.createNotificationChannelGroup( g );
					}
					catch (Exception e)
					{
						Errors.handleException(e);
					}
				}
				for (Channel channel : service.channels)
				{
					try
					{
						Activity activity = _extContext.getActivity();
						NotificationChannel c = new NotificationChannel( channel.id, channel.name, channel.importance );
						// An empty group id or description leaves that property unset. A null one
						// throws, is caught below, and skips only this channel.
						if (channel.groupId.length() > 0)
						{
							c.setGroup( channel.groupId );
						}
						if (channel.description.length() > 0)
						{
							c.setDescription( channel.description );
						}
						c.setShowBadge( channel.enableBadge );
						c.enableLights( channel.enableLights );
						c.enableVibration( channel.enableVibration );

						if (channel.sound.length() > 0)
						{
							// The sound name is resolved to a Uri. When it cannot be found, the
							// error is only logged and the channel keeps the default notification
							// sound.
							Uri sound = NotificationGenerate.getUriForSound( activity, channel.sound );
							if (sound != null)
							{
								Logger.d( TAG, "Applying channel sound: %s", sound.toString() );
								AudioAttributes audioAttributes = new AudioAttributes.Builder()
										.setUsage( AudioAttributes.USAGE_NOTIFICATION )
										.setContentType( AudioAttributes.CONTENT_TYPE_SONIFICATION )
										.build();
								c.setSound( sound, audioAttributes );
							}
							else
							{
								Logger.d( TAG, "ERROR:: Sound not found [%s]", channel.sound );
							}
						}

						// Every setting is applied before registration, because Android lets an
						// app change little more than the name and description of a channel that
						// already exists.
						notificationManager.createNotificationChannel( c );
					}
					catch (Exception e)
					{
						Errors.handleException(e);
					}
				}
			}
		}

		// These writes run on every API level, unless the O branch returned early for an empty
		// channel list. They store the notify-when-active flag and the categories serialized by
		// Service.categoriesToString.
		PersistentState.getState(_extContext.getActivity())
				.putBoolean( PersistentState.SERVICE_NOTIFY_WHEN_ACTIVE, service.enableNotificationsWhenActive );
		PersistentState.getState(_extContext.getActivity())
				.putString( PersistentState.SERVICE_CATEGORIES, Service.categoriesToString(service.categories) );
		return true;
	}

	
	@Override
	public void onResume()
	{
		// Resume marks the app active again and, through checkStartupData, passes the activity's
		// current intent to NotificationReceiver again.
		PersistentState.getState(_extContext.getActivity())
				.putBoolean( PersistentState.APPLICATION_ACTIVE, true );
		checkStartupData();
	}
	
	
	@Override
	public void onPause()
	{
		// Pause clears the flag, so PersistentState reports the app as inactive while the activity
		// is paused.
		PersistentState.getState(_extContext.getActivity())
				.putBoolean( PersistentState.APPLICATION_ACTIVE, false );
	}
	//
	// AUTHORISATION
	//
	
	
	public String authorisationStatus()
	{
		Logger.d( TAG, "authorisationStatus()" );
		// Authorisation is not queried: the status is always the fixed string "authorised".
		return "authorised";
	}
	
	
	public boolean hasAuthorisation()
	{
		Logger.d( TAG, "hasAuthorisation()" );
		// Always true; no permission check is made here or in requestAuthorisation.
		return true;
	}
	

	public boolean requestAuthorisation()
	{
		Logger.d( TAG, "requestAuthorisation()" );
		return true;
	}
	

	public boolean canOpenDeviceSettings()
	{
		Logger.d( TAG, "canOpenDeviceSettings()" );
		// Opening device settings is not offered: both this method and openDeviceSettings return
		// false.
		return false;
	}
	

	public boolean openDeviceSettings()
	{
		Logger.d( TAG, "openDeviceSettings()" );
		return false;
	}
	

	//
	// REGISTER
	//
	
	
	public void register()
	{
		// Registration only logs; nothing is registered or released here or in unregister.
		Logger.d( TAG, "register()" );
	}
	
	
	public void unregister()
	{
		Logger.d( TAG, "unregister()" );
	}
	

	//
	// NOTIFICATIONS
	//
	
	public void checkStartupData()
	{
		Logger.d( TAG, "checkStartupData()" );
		// Hands the activity and its current intent to NotificationReceiver.handleIntent. Because
		// onResume also calls this, the same intent can be passed more than once.
		NotificationReceiver.handleIntent( _extContext.getActivity(), _extContext.getActivity().getIntent() );
	}
	
	
	
	public void notify(NotificationData notificationData)
	{
		Logger.d( TAG, "notify( %s )", Integer.toString( notificationData.id ) );
		// The task is built with the application context instead of the activity, then started
		// with execute().
		NotificationTask task = new NotificationTask( _extContext.getActivity().getApplicationContext(), notificationData );
		task.execute();
	}
	
	
	public void cancel(int notificationId)
	{
		Logger.d( TAG, "cancel( %d )", notificationId );

		NotificationData	notif;

		// The regular store and the alarm store are both checked under the same id, and a match in
		// each is cancelled, so one call can cancel two entries. An unknown id does nothing.
		notif = Notifications.instance().store().get( notificationId );
		if (notif != null)
			Notifications.instance().cancelNotification( notif );

		notif = Notifications.instance().store().getAlarm( notificationId );
		if (notif != null)
			Notifications.instance().cancelNotification( notif );
	}
	
	
	public void cancelAll()
	{
		Logger.d( TAG, "cancelAll()" );
		// Cancelling everything is left entirely to the Notifications singleton.
		Notifications.instance().cancelAllNotifications();
	}

	
	
	///////////////////////////////////////////////////////////
	//
	// INTERNALS
	//
	
	private IExtensionContext _extContext;
	
}
