/*
 * setup maps a type string to one of four controllers (FCM, OneSignal, Pushy, Azure) and disposes
 * the one it replaces. On API 26 and later it also creates the notification channel groups and
 * channels declared in the Service. Before a successful setup, and after dispose, the forwarding
 * methods do nothing and return an empty string, false or null. The constructor registers the
 * extension context with the Notifications singleton, and dispose withdraws it only while the
 * singleton still holds this one.
 */
package com.elsarix.extension.pushnotifications.services;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.pushnotifications.azure.AzureController;
import com.elsarix.extension.pushnotifications.azure.AzureSupport;
import com.elsarix.extension.pushnotifications.channels.Channel;
import com.elsarix.extension.pushnotifications.channels.ChannelGroup;
import com.elsarix.extension.pushnotifications.fcm.FcmController;
import com.elsarix.extension.pushnotifications.notifications.NotificationGenerate;
import com.elsarix.extension.pushnotifications.notifications.Notifications;
import com.elsarix.extension.pushnotifications.notifications.state.PersistentState;
import com.elsarix.extension.pushnotifications.onesignal.OneSignalController;
import com.elsarix.extension.pushnotifications.onesignal.OneSignalSupport;
import com.elsarix.extension.pushnotifications.pushy.PushyController;
import com.elsarix.extension.pushnotifications.pushy.PushySupport;
import com.elsarix.extension.pushnotifications.utils.Errors;
import com.elsarix.extension.pushnotifications.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds the push service chosen in setup and passes each call on to it. It also keeps the state
 * that the receivers and services read from PersistentState: whether the application is active,
 * and the setup options.
 */
public class ServicesController
	extends ActivityStateListener
{
	private static final String TAG = "ServicesController";

	/**
	 * Request code sent with the notification permission request in requestAuthorisation.
	 */
	private static final int REQUEST_AUTHORISATION = 33020;


	public ServicesController( IExtensionContext context )
	{
		_extContext = context;
		// From here the singleton holds this context, until dispose clears it or another
		// controller registers its own.
		Notifications.instance().setExtensionContext( _extContext );
		// Built while the activity is in use, so the flag starts true; onPause and onResume change
		// it afterwards.
		PersistentState.getState( _extContext.getActivity() ).putBoolean( PersistentState.APPLICATION_ACTIVE, true );
	}


	public void dispose()
	{
		if (_service != null)
		{
			// After this, every forwarding method behaves as if setup never ran.
			_service.dispose();
			_service = null;
		}
		// Pushes that arrive from now on are kept for the next context.
		if (Notifications.instance().extensionContext() == _extContext)
		{
			// Cleared only when it is this context, so disposing an older controller does not
			// detach a newer one.
			Notifications.instance().setExtensionContext( null );
		}
	}


	//
	//	SUPPORT AND SETUP
	//

	public boolean isSupported()
	{
		// True when any one of the four services is available on this device.
		return isServiceSupported( Service.FCM ) || isServiceSupported( Service.ONESIGNAL )
				|| isServiceSupported( Service.PUSHY ) || isServiceSupported( Service.AZURE );
	}


	public boolean isServiceSupported( String type )
	{
		// DEFAULT and FCM both map to FCM, the only check that needs the activity; an unknown type
		// gives false.
		if (Service.DEFAULT.equals( type ) || Service.FCM.equals( type ))
			return FcmController.isSupported( _extContext.getActivity() );
		if (Service.ONESIGNAL.equals( type ))
			return OneSignalSupport.isSupported();
		if (Service.PUSHY.equals( type ))
			return PushySupport.isSupported();
		if (Service.AZURE.equals( type ))
			return AzureSupport.isSupported();
		return false;
	}


	/**
	 * Creates the channel groups and channels (API 26 and later), stores the options the receivers
	 * read, and builds the controller of the service type. False for a type this platform lacks.
	 */
	public boolean setup( Service service )
	{
		Logger.d( TAG, "setup( %s )", service.type );
		ServiceController controller;
		// Uses the same mapping as isServiceSupported. For an unknown type, setup returns before
		// disposing the current service or touching channels and stored state.
		if (Service.DEFAULT.equals( service.type ) || Service.FCM.equals( service.type ))
			controller = new FcmController( _extContext, service );
		else if (Service.ONESIGNAL.equals( service.type ))
			controller = new OneSignalController( _extContext, service );
		else if (Service.PUSHY.equals( service.type ))
			controller = new PushyController( _extContext, service );
		else if (Service.AZURE.equals( service.type ))
			controller = new AzureController( _extContext, service );
		else
			return false;

		// The old controller is disposed only after the new one was built, so a constructor that
		// throws leaves the old service in place.
		if (_service != null) _service.dispose();
		_service = controller;

		Activity activity = _extContext.getActivity();
		// Channels exist only from Android 8.0 (API 26); on older versions this block is skipped
		// and only the options are stored.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			NotificationManager notificationManager = (NotificationManager) activity.getSystemService( Context.NOTIFICATION_SERVICE );
			for (ChannelGroup group : service.channelGroups)
			{
				// Each group and channel has its own try, so one failure is reported and the rest
				// are still created.
				try
				{
					notificationManager.createNotificationChannelGroup( new NotificationChannelGroup( group.id, group.name ) );
				}
				catch (Exception e)
				{
					Errors.handleException( e );
				}
			}
			for (Channel channel : service.channels)
			{
				try
				{
					NotificationChannel c = new NotificationChannel( channel.id, channel.name, channel.importance );
					// An empty group id, description or sound counts as unset; a null one makes
					// length() throw inside the try, and that channel is not created.
					if (channel.groupId.length() > 0) c.setGroup( channel.groupId );
					if (channel.description.length() > 0) c.setDescription( channel.description );
					c.setShowBadge( channel.enableBadge );
					c.enableLights( channel.enableLights );
					c.enableVibration( channel.enableVibration );
					if (channel.sound.length() > 0)
					{
						// If the sound name yields no URI, the channel keeps the system default
						// notification sound.
						Uri sound = NotificationGenerate.getUriForSound( activity, channel.sound );
						if (sound != null)
						{
							c.setSound( sound, new AudioAttributes.Builder()
									.setUsage( AudioAttributes.USAGE_NOTIFICATION )
									.setContentType( AudioAttributes.CONTENT_TYPE_SONIFICATION )
									.build() );
						}
					}
					notificationManager.createNotificationChannel( c );
				}
				catch (Exception e)
				{
					Errors.handleException( e );
				}
			}
		}

		// Written after the channels and on every API level, so the stored options follow the
		// latest successful setup.
		PersistentState state = PersistentState.getState( activity );
		state.putString( PersistentState.SERVICE_TYPE, service.type );
		state.putString( PersistentState.SERVICE_ID, service.serviceId );
		state.putString( PersistentState.SERVICE_KEY, service.serviceKey );
		state.putBoolean( PersistentState.SERVICE_NOTIFY_WHEN_ACTIVE, service.enableNotificationsWhenActive );
		state.putString( PersistentState.SERVICE_CATEGORIES, Service.categoriesToString( service.categories ) );
		return true;
	}


	//
	//	AUTHORISATION AND SETTINGS
	//

	public String authorisationStatus()
	{
		// Only two results: anything not enabled, including a request still pending, reports
		// "denied".
		return hasAuthorisation() ? "authorised" : "denied";
	}


	public boolean hasAuthorisation()
	{
		// Reflects the app-level notifications switch, not individual channels.
		return NotificationManagerCompat.from( _extContext.getActivity() ).areNotificationsEnabled();
	}


	/**
	 * Asks for the notification permission where the platform has one (API 33 and later) and it
	 * is not granted yet. True when the request was made or is not needed.
	 */
	public boolean requestAuthorisation()
	{
		Activity activity = _extContext.getActivity();
		// Below API 33 there is no runtime permission and nothing is requested; when it is already
		// granted, no dialog appears either.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
				&& activity.checkSelfPermission( Manifest.permission.POST_NOTIFICATIONS ) != PackageManager.PERMISSION_GRANTED)
		{
			// The answer arrives later through the activity's permission callback;
			// hasAuthorisation shows the outcome.
			activity.requestPermissions( new String[] { Manifest.permission.POST_NOTIFICATIONS }, REQUEST_AUTHORISATION );
		}
		return true;
	}


	public boolean canOpenDeviceSettings()
	{
		// The app notification settings screen action is available from API 26.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}


	public boolean openDeviceSettings()
	{
		if (!canOpenDeviceSettings()) return false;
		try
		{
			Activity activity = _extContext.getActivity();
			// Opens this app's notification settings page; if no activity handles it,
			// startActivity throws, the error is reported and false is returned.
			Intent intent = new Intent( Settings.ACTION_APP_NOTIFICATION_SETTINGS );
			intent.putExtra( Settings.EXTRA_APP_PACKAGE, activity.getPackageName() );
			activity.startActivity( intent );
			return true;
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		return false;
	}


	//
	//	THE CHOSEN SERVICE
	//

	public void register()
	{
		if (_service != null) _service.register();
	}

	public void unregister()
	{
		if (_service != null) _service.unregister();
	}

	public String getDeviceToken()
	{
		// Empty string, not null, before setup.
		return _service == null ? "" : _service.getDeviceToken();
	}

	public String getServiceToken()
	{
		return _service == null ? "" : _service.getServiceToken();
	}

	public void setUserId( String identifier, String parameters )
	{
		if (_service != null) _service.setUserId( identifier, parameters );
	}

	public void removeUserId()
	{
		if (_service != null) _service.removeUserId();
	}

	public void cancelAll()
	{
		if (_service != null) _service.cancelAll();
	}

	public void checkStartupData()
	{
		if (_service != null) _service.checkStartupData();
	}

	public boolean canSubscribeToTopics()
	{
		// Each boolean forwarder from here on is false before setup and otherwise returns the
		// controller's answer.
		return _service != null && _service.canSubscribeToTopics();
	}

	public boolean subscribeToTopic( String topic )
	{
		return _service != null && _service.subscribeToTopic( topic );
	}

	public boolean unsubscribeFromTopic( String topic )
	{
		return _service != null && _service.unsubscribeFromTopic( topic );
	}

	public boolean canSendTags()
	{
		return _service != null && _service.canSendTags();
	}

	public boolean sendTags( HashMap<String, String> tags )
	{
		return _service != null && _service.sendTags( tags );
	}

	public boolean getTags()
	{
		return _service != null && _service.getTags();
	}

	public boolean deleteTags( ArrayList<String> keys )
	{
		return _service != null && _service.deleteTags( keys );
	}

	public boolean provideUserConsent( boolean consent )
	{
		return _service != null && _service.provideUserConsent( consent );
	}

	public InAppMessagingController inAppMessaging()
	{
		// Null before setup, so callers must check the result.
		return _service == null ? null : _service.inAppMessaging();
	}


	//
	//	LIFECYCLE
	//

	@Override
	public void onResume()
	{
		// Keeps the flag in step with the activity, so readers of the state can tell whether it is
		// in use.
		PersistentState.getState( _extContext.getActivity() ).putBoolean( PersistentState.APPLICATION_ACTIVE, true );
	}

	@Override
	public void onPause()
	{
		PersistentState.getState( _extContext.getActivity() ).putBoolean( PersistentState.APPLICATION_ACTIVE, false );
	}


	private IExtensionContext	_extContext;
	/**
	 * Null until setup succeeds, and again after dispose; every forwarder checks it.
	 */
	private ServiceController	_service = null;

}
