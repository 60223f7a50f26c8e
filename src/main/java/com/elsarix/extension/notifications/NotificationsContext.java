/*
 * AIR extension context for notifications that exposes the native function table, builds the
 * notifications and badge controllers on first use, and bridges activity events to them. On
 * construction it registers with the AIR activity wrapper for activity results and state changes.
 * State changes reach the notifications controller only after controller() has created it.
 * dispatchEvent sends status events back to the runtime asynchronously. dispose unregisters both
 * callbacks and disposes whichever controllers exist.
 */
package com.elsarix.extension.notifications;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.notifications.badge.BadgeController;
import com.elsarix.extension.notifications.functions.ApplicationActivateFunction;
import com.elsarix.extension.notifications.functions.CanOpenDeviceSettingsFunction;
import com.elsarix.extension.notifications.functions.CancelAllFunction;
import com.elsarix.extension.notifications.functions.CancelFunction;
import com.elsarix.extension.notifications.functions.CheckStartupDataFunction;
import com.elsarix.extension.notifications.functions.ImplementationFunction;
import com.elsarix.extension.notifications.functions.IsSupportedFunction;
import com.elsarix.extension.notifications.functions.NotifyFunction;
import com.elsarix.extension.notifications.functions.OpenDeviceSettingsFunction;
import com.elsarix.extension.notifications.functions.RegisterFunction;
import com.elsarix.extension.notifications.functions.SetBadgeNumberFunction;
import com.elsarix.extension.notifications.functions.SetupFunction;
import com.elsarix.extension.notifications.functions.UnregisterFunction;
import com.elsarix.extension.notifications.functions.VersionFunction;
import com.elsarix.extension.notifications.functions.authorisation.AuthorisationStatusFunction;
import com.elsarix.extension.notifications.functions.authorisation.HasAuthorisationFunction;
import com.elsarix.extension.notifications.functions.authorisation.RequestAuthorisationFunction;
import com.elsarix.extension.notifications.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class NotificationsContext
extends FREContext
implements IExtensionContext,
			ActivityResultCallback,
			StateChangeCallback
{
	
	public static String TAG = "NotificationsContext";

	public static String IMPLEMENTATION		= "Android";
	public static String VERSION			= "3.6" ;
	
	public boolean valid = true;
	/**
	 * Registering in the constructor means callbacks can arrive as soon as the context exists;
	 * dispose removes both listeners again.
	 */
	public NotificationsContext()
	{
		_aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		_aaw.addActivityResultListener( this );
		_aaw.addActivityStateChangeListner( this );

	}
	
	
	@Override
	public void dispose()
	{
		// Each reference is cleared right after its teardown, so a second dispose call finds every
		// reference null and does nothing.
		if (_aaw != null)
		{
			_aaw.removeActivityResultListener( this );
			_aaw.removeActivityStateChangeListner( this );
			_aaw = null;
		}
		
		if (_controller != null)
		{
			_controller.dispose();
			_controller = null;
		}
		
		if (_badgeController != null)
		{
			_badgeController.dispose();
			_badgeController = null;
		}
	}


	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// Keys are the names passed to call() on the ActionScript side. Each call to getFunctions
		// creates a fresh function object for every key.
		Map<String, FREFunction> functionMap = new HashMap<>();
	
		functionMap.put( "isSupported", 					new IsSupportedFunction() );
		functionMap.put( "version",							new VersionFunction() );
		functionMap.put( "implementation",					new ImplementationFunction() );
	
		functionMap.put( "setup",		 					new SetupFunction() );
		functionMap.put( "authorisationStatus",				new AuthorisationStatusFunction() );
		functionMap.put( "hasAuthorisation",				new HasAuthorisationFunction() );
		functionMap.put( "requestAuthorisation",			new RequestAuthorisationFunction() );
		functionMap.put( "canOpenDeviceSettings",			new CanOpenDeviceSettingsFunction() );
		functionMap.put( "openDeviceSettings",				new OpenDeviceSettingsFunction() );
		
		functionMap.put( "register",						new RegisterFunction() );
		functionMap.put( "unregister",						new UnregisterFunction() );
		functionMap.put( "notify",							new NotifyFunction() );
		functionMap.put( "cancel",							new CancelFunction() );
		functionMap.put( "cancelAll",						new CancelAllFunction() );
		functionMap.put( "setBadgeNumber",					new SetBadgeNumberFunction() );
		
		functionMap.put( "applicationActivate",				new ApplicationActivateFunction() );
		functionMap.put( "checkStartupData",				new CheckStartupDataFunction() );
		
		return functionMap;
	}
	
	
	public NotificationsController controller()
	{
		// The controller is built lazily on the first call. Its constructor registers this context
		// with the Notifications singleton and marks the application active, so that first call
		// carries those side effects.
		if (_controller == null)
			_controller = new NotificationsController( this );
		return _controller;
	}
	
	
	@Override
	public void dispatchEvent(String code, String data)
	{
		// The asynchronous status-event call queues the event for the runtime instead of
		// delivering it during this call.
		this.dispatchStatusEventAsync( code, data );
	}

	
	//
	// ActivityResultCallback
	//
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Activity results are only logged; nothing is forwarded to the controllers.
		Logger.d( TAG, "onActivityResult( %d, %d, ... )", requestCode, resultCode );
	}

	
	//
	// StateChangeCallback
	//
	
	@Override
	public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state)
	{
		Logger.d( TAG, "onActivityStateChanged( %s ) %s", state.name(), getActivity().getIntent().getAction() );
		// States that arrive before controller() has been called are dropped, because the
		// controller is never created here.
		if (_controller != null)
		{
			// Each listed state maps to the ActivityStateListener method of the same name; any
			// other state falls to default and is ignored.
			switch (state)
			{
				case STARTED:
				{
					_controller.onStart();
					break;
				}
				case RESUMED:
				{
					_controller.onResume();
					break;
				}
				case PAUSED:
				{
					_controller.onPause();
					break;
				}
				case STOPPED:
				{
					_controller.onStop();
					break;
				}
				case DESTROYED:
				{
					_controller.onDestroy();
					break;
				}
				case RESTARTED:
				{
					_controller.onRestart();
					break;
				}
				
				default:
					break;
			}
		}
	}
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		// Configuration changes are only logged.
		Logger.d( TAG, "onConfigurationChanged()" );
	}

	
	////////////////////////////////////////////////////////////
	
	public BadgeController badgeController()
	{
		// Built on first use, like the notifications controller, and torn down in dispose.
		if (_badgeController == null)
			_badgeController = new BadgeController( this );
		return _badgeController;
	}

	
	//////////////////////////////////////////////////////
	//
	// INTERNALS
	//
	
	private AndroidActivityWrapper			_aaw;

	/**
	 * Null until controller() is first called; onActivityStateChanged relies on this to skip
	 * forwarding.
	 */
	private NotificationsController			_controller;
	
	private BadgeController					_badgeController	= null;
	
}
