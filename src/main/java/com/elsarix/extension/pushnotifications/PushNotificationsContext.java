/*
 * Connects the push notifications native extension to the AIR runtime. getFunctions publishes the
 * table of ActionScript-callable operations, covering support checks, setup, authorisation,
 * registration, tokens, badges, startup data, topics, tags, user consent and in-app messaging. Two
 * helpers, a ServicesController and a BadgeController, are created on first request and released
 * in dispose. From construction the context listens to the AIR activity wrapper: lifecycle state
 * changes are logged and forwarded to the services controller once it exists, while activity
 * results and configuration changes are only logged. dispatchEvent sends status events to
 * ActionScript asynchronously.
 */
package com.elsarix.extension.pushnotifications;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.pushnotifications.badge.BadgeController;
import com.elsarix.extension.pushnotifications.functions.ApplicationActivateFunction;
import com.elsarix.extension.pushnotifications.functions.CanOpenDeviceSettingsFunction;
import com.elsarix.extension.pushnotifications.functions.CancelAllFunction;
import com.elsarix.extension.pushnotifications.functions.CheckStartupData;
import com.elsarix.extension.pushnotifications.functions.GetDeviceTokenFunction;
import com.elsarix.extension.pushnotifications.functions.GetServiceTokenFunction;
import com.elsarix.extension.pushnotifications.functions.ImplementationFunction;
import com.elsarix.extension.pushnotifications.functions.IsServiceSupportedFunction;
import com.elsarix.extension.pushnotifications.functions.IsSupportedFunction;
import com.elsarix.extension.pushnotifications.functions.OpenDeviceSettingsFunction;
import com.elsarix.extension.pushnotifications.functions.ProvideUserConsentFunction;
import com.elsarix.extension.pushnotifications.functions.RegisterFunction;
import com.elsarix.extension.pushnotifications.functions.RemoveUserIdFunction;
import com.elsarix.extension.pushnotifications.functions.SetBadgeNumberFunction;
import com.elsarix.extension.pushnotifications.functions.SetUserIdFunction;
import com.elsarix.extension.pushnotifications.functions.SetupFunction;
import com.elsarix.extension.pushnotifications.functions.UnregisterFunction;
import com.elsarix.extension.pushnotifications.functions.VersionFunction;
import com.elsarix.extension.pushnotifications.functions.authorisation.AuthorisationStatusFunction;
import com.elsarix.extension.pushnotifications.functions.authorisation.HasAuthorisationFunction;
import com.elsarix.extension.pushnotifications.functions.authorisation.RequestAuthorisationFunction;
import com.elsarix.extension.pushnotifications.functions.inappmessaging.AddTriggerFunction;
import com.elsarix.extension.pushnotifications.functions.inappmessaging.EnableMessagingFunction;
import com.elsarix.extension.pushnotifications.functions.inappmessaging.MessageDisplaySuppressedFunction;
import com.elsarix.extension.pushnotifications.functions.inappmessaging.RemoveTriggerFunction;
import com.elsarix.extension.pushnotifications.functions.tags.CanSendTagsFunction;
import com.elsarix.extension.pushnotifications.functions.tags.DeleteTagsFunction;
import com.elsarix.extension.pushnotifications.functions.tags.GetTagsFunction;
import com.elsarix.extension.pushnotifications.functions.tags.SendTagsFunction;
import com.elsarix.extension.pushnotifications.functions.topics.CanSubscribeToTopicsFunction;
import com.elsarix.extension.pushnotifications.functions.topics.SubscribeToTopicFunction;
import com.elsarix.extension.pushnotifications.functions.topics.UnsubscribeFromTopicFunction;
import com.elsarix.extension.pushnotifications.services.ServicesController;
import com.elsarix.extension.pushnotifications.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class PushNotificationsContext extends FREContext
		implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{
	/**
	 * These are public static but not final, so any code can reassign them at run time.
	 */
	public static String IMPLEMENTATION = "Android";
	public static String VERSION = "3.3";
	public static String TAG = "PushNotificationsContext";
	
    private AndroidActivityWrapper 	_aaw;
	public boolean v = true;

	/**
	 * Both helpers start null and are built lazily by controller() and badgeController().
	 */
	private ServicesController		_controller = null;
	private BadgeController			_badgeController = null;
	
	

	/**
	 * PushNotificationsContext constructor
	 */
	public PushNotificationsContext()
	{
		// Registering here means activity results and state changes reach this context from
		// construction until dispose removes both listeners.
		this._aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		this._aaw.addActivityResultListener( this );
		this._aaw.addActivityStateChangeListner( this );
	}

	/**
	 * Map the functions for the actionscript to their java implementations
	 */
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// A new map is built on each call; every key is the name the ActionScript side uses to
		// reach the paired function object, so renaming a key breaks that call.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("isSupported", 				new IsSupportedFunction());
		functions.put("version", 					new VersionFunction());
		functions.put("implementation", 			new ImplementationFunction());
		// Basic capability, version and service-support queries.
		functions.put("isServiceSupported", 		new IsServiceSupportedFunction());
		
		functions.put("setup", 						new SetupFunction());
		
		// Authorisation functions come from their own subpackage.
		functions.put("authorisationStatus", 		new AuthorisationStatusFunction());
		functions.put("hasAuthorisation", 			new HasAuthorisationFunction());
		functions.put("requestAuthorisation", 		new RequestAuthorisationFunction());

		functions.put("canOpenDeviceSettings", 		new CanOpenDeviceSettingsFunction());
		functions.put("openDeviceSettings", 		new OpenDeviceSettingsFunction());
		
		// Registration, token, badge and notification management, plus binding and removing a user
		// ID.
		functions.put("register", 					new RegisterFunction());
		functions.put("unregister", 				new UnregisterFunction());
		functions.put("getDeviceToken", 			new GetDeviceTokenFunction());
		functions.put("getServiceToken",			new GetServiceTokenFunction());
		functions.put("setBadgeNumber", 			new SetBadgeNumberFunction());
		functions.put("cancelAll",					new CancelAllFunction());
		functions.put("setUserId",					new SetUserIdFunction());
		functions.put("removeUserId",				new RemoveUserIdFunction());
		
		// Startup and activation hooks; checkStartupData maps to a class named without the
		// Function suffix.
		functions.put("checkStartupData", 			new CheckStartupData());
		functions.put("applicationActivate", 		new ApplicationActivateFunction());

		// Topic and tag functions, each family paired with its own capability check.
		functions.put("canSubscribeToTopics", 		new CanSubscribeToTopicsFunction());
		functions.put("subscribeToTopic", 			new SubscribeToTopicFunction());
		functions.put("unsubscribeFromTopic",		new UnsubscribeFromTopicFunction());

		functions.put("canSendTags", 				new CanSendTagsFunction());
		functions.put("sendTags", 					new SendTagsFunction());
		functions.put("getTags", 					new GetTagsFunction());
		functions.put("deleteTags", 				new DeleteTagsFunction());

		functions.put("provideUserConsent",			new ProvideUserConsentFunction());

		// The in-app messaging keys carry an inappmessaging_ prefix, and its IsSupportedFunction
		// is written with its full package name because the short name already refers to the
		// imported main-package class.
		functions.put("inappmessaging_isSupported",			new com.elsarix.extension.pushnotifications.functions.inappmessaging.IsSupportedFunction());
		functions.put("inappmessaging_enableMessaging",		new EnableMessagingFunction());
		functions.put("inappmessaging_messageDisplaySuppressed",		new MessageDisplaySuppressedFunction());
		functions.put("inappmessaging_addTrigger",			new AddTriggerFunction());
		functions.put("inappmessaging_removeTrigger",		new RemoveTriggerFunction());
		

		return functions;
	}

	/**
	 * called when the extension is destroyed
	 */
	@Override
	public void dispose()
	{
		// Listeners are removed first so no further lifecycle callbacks arrive while the helpers
		// are disposed; each field is nulled so a repeated dispose does nothing.
		if (_aaw != null)
		{
			_aaw.removeActivityResultListener(this);
			_aaw.removeActivityStateChangeListner(this);
			_aaw = null;
		}
		
		if (_controller != null)
		{
			_controller.dispose();
			_controller = null;
		}
		
		// The badge controller exists only if badgeController() was called, and it is released on
		// its own.
		if (_badgeController != null)
		{
			_badgeController.dispose();
			_badgeController = null;
		}
		
	}
	
	/**
	 * Builds the services controller with this context on the first call and returns the same
	 * instance afterwards; after dispose the next call builds a fresh one.
	 */
	public ServicesController controller()
	{
		if (_controller == null)
		{
			_controller = new ServicesController( this );
		}
		
		return _controller;
	}
	
	/**
	 * Same lazy pattern as controller(), for the badge helper.
	 */
	public BadgeController badgeController()
	{
		if (_badgeController == null)
		{
			_badgeController = new BadgeController( this );
		}
		return _badgeController;
	}
	

	/**
	 * Dispatcher function for a status event
	 */
	@Override
	public void dispatchEvent(String code, String level)
	{
		// No exception handling surrounds this call, unlike the protobuflite context, so a failure
		// propagates to the caller.
		this.dispatchStatusEventAsync(code, level);
	}
	

// LIFECYCLE ///////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Logs the activity result
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Activity results are only logged here; neither helper receives them.
		Logger.d( TAG, "onActivityResult( %d, %d, ... )", requestCode, resultCode );
	}


	/**
	 * Event triggered when state changes 
	 */
	@Override
	public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state)
	{
		// Logs the state name and the action of the activity's current intent, read on every state
		// change even when no controller exists yet.
		Logger.d( TAG, "onActivityStateChanged( %s ) %s", state.name(), getActivity().getIntent().getAction() );
		
		// States reach the services controller only after controller() has created it; before that
		// they are logged and dropped, and the badge controller never receives them.
		if (_controller != null)
		{
			switch (state)
			{
				// Each state calls the controller method of the same name; any other state falls
				// to default and is ignored.
				case STARTED:		_controller.onStart();		break;
				case STOPPED:		_controller.onStop();		break;
				case PAUSED:		_controller.onPause();		break;
				case RESTARTED:		_controller.onRestart();	break;
				case DESTROYED:		_controller.onDestroy();	break;
				case RESUMED:		_controller.onResume();		break;
				
				default:
					break;
			}
		}
	}
	

	/**
	 * Flash lifecycle over-ride
	 */
	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{	
		// Configuration changes are logged only and not forwarded to either helper.
		Logger.d( TAG, "onConfigurationChanged()" );
	}

}
