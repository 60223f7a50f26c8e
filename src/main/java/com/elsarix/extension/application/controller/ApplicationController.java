/*
 * Acts as the entry point for the extension's application features. It lazily creates and caches
 * the keychain, settings, alarm, device, defaults and view sub-controllers, and releases them in
 * dispose(). Through Authorisation it reports on and requests the READ_PHONE_STATE permission. It
 * switches display modes by combining window flags with decor-view system-UI visibility flags, and
 * relays system-UI visibility changes as UI_NAVIGATION_CHANGED events. It also creates the shared
 * lifecycle listener when an applicationstate event is first subscribed, sets the requested
 * orientation, and sends the app to the home screen.
 */
package com.elsarix.extension.application.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.application.ApplicationExtension;
import com.elsarix.extension.application.alarms.AlarmManager;
import com.elsarix.extension.application.controller.device.DeviceController;
import com.elsarix.extension.application.controller.view.ViewController;
import com.elsarix.extension.application.defaults.DefaultsController;
import com.elsarix.extension.application.events.ApplicationEvents;
import com.elsarix.extension.application.events.DeviceOrientation;
import com.elsarix.extension.application.keychain.KeychainController;
import com.elsarix.extension.application.permissions.Authorisation;
import com.elsarix.extension.application.settings.SettingsController;
import com.elsarix.extension.application.utils.Errors;
import com.elsarix.extension.application.utils.Logger;

public class ApplicationController extends ActivityStateListener implements View.OnSystemUiVisibilityChangeListener, View.OnFocusChangeListener
{
	private static final String TAG = ApplicationController.class.getSimpleName();
	
	
	
	public ApplicationController( IExtensionContext extContext )
	{
		_extContext = extContext;
		_auth = new Authorisation( _extContext );
		// The only permission that authorisationStatus, hasAccess and requestAccess work with.
		_permissions = new String[] { Manifest.permission.READ_PHONE_STATE };
	}

	
	/**
	 * Each accessor builds its controller on first use and reuses it until dispose() sets the
	 * field to null. After that, the next call builds a fresh instance.
	 */
	public KeychainController keychain()
	{
		if (_keychain == null)
		{
			_keychain = new KeychainController( _extContext);
		}
		return _keychain;
	}
	
	public SettingsController settings()
	{
		if (_settings == null)
		{
			_settings = new SettingsController( _extContext);
		}
		return _settings;
	}
	
	public AlarmManager alarmManager()
	{
		if (_alarmManager == null)
		{
			_alarmManager = new AlarmManager( _extContext);
			// Registered with the shared extension context only at creation, so the alarm manager
			// receives activity state callbacks exactly once.
			ApplicationExtension.context.addStateListener(_alarmManager);
		}
		return _alarmManager;
	}
	
	public DeviceController device()
	{
		if (_device == null)
		{
			_device = new DeviceController( _extContext);
		}
		return _device;
	}
	
	public DefaultsController defaults()
	{
		if (_defaults == null)
		{
			_defaults = new DefaultsController( _extContext);
		}
		return _defaults;
	}
	
	
	public ViewController view()
	{
		if (_view == null)
		{
			_view = new ViewController( _extContext);
		}
		return _view;
	}
	
	
	/**
	 * The device and keychain controllers are only dropped, while the others are disposed before
	 * being dropped. Disposing the lifecycle listener also removes it from the process lifecycle.
	 */
	public void dispose()
	{
		if (_defaults != null)
		{
			_defaults.dispose();
			_defaults = null;
		}
		if (_alarmManager != null)
		{
			_alarmManager.dispose();
			_alarmManager = null;
		}
		if (_device != null)
		{
			_device = null;
		}
		if (_keychain != null)
		{
			_keychain = null;
		}
		if (_settings != null)
		{
			_settings.dispose();
			_settings = null;
		}
		if (_view != null)
		{
			_view.dispose();
			_view = null;
		}
		
		if (_lifecycleListener != null)
		{
			_lifecycleListener.dispose();
			_lifecycleListener = null;
		}
	}
	
	
	
	/** Returns the authorisation status of the required permissions */
	public String authorisationStatus()
	{
		Logger.d( TAG, "authorisationStatus()" );
		// Checked in priority order: granted permissions win over should_explain, and anything
		// else is reported as not_determined.
		if ( _auth.hasPermissions(_permissions) )
			return "authorised";
		
		if ( _auth.shouldExplainPermissions(_permissions) )
			return "should_explain";
		
		return "not_determined";
	}
	
	
	/** Returns true if the application has access to the required permissions */
	public boolean hasAccess()
	{
        Logger.d( TAG, "hasAccess()" );
        return _auth.hasPermissions(_permissions);
	}

	
	/** Requests access to the application for the given permissions */
	public boolean requestAccess()
	{
		Logger.d( TAG, "requestAccess()" );
		return _auth.requestPermissions(_permissions);
	}

		
	
	/**
	 * Set the display mode of the application 
	 */
	public void setDisplayMode( String mode )
	{
		Logger.d( TAG, "setDisplayMode( %s )", mode );
				
		Activity activity = _extContext.getActivity();
		// Re-read on each call; each mode branch below then replaces it.
		_systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
		
		// The first call only remembers any existing focus listener so onFocusChange can forward
		// to it, registers for visibility changes, and records the starting visibility as the
		// defaults that FULLSCREEN and pre-Jelly Bean IMMERSIVE fall back to.
		if (_focusChangeListener == null)
		{
			_focusChangeListener = activity.getWindow().getDecorView().getOnFocusChangeListener();
			activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener( this );			
			_systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
			_systemUiVisibilityDefaults = _systemUiVisibility;
		}
		
		if ( mode.equals(ApplicationDisplayModes.FULLSCREEN) )
		{
			_systemUiVisibility = _systemUiVisibilityDefaults;
			// FULLSCREEN does not push a visibility value to the decor view. It only resets the
			// field and hides the status bar through FLAG_FULLSCREEN.
			_windowFlags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
			
			// Each display mode first clears the window flags that any mode sets, so flags left by a
			// previous mode do not carry over.
			activity.getWindow().clearFlags( MODE_WINDOW_FLAGS );
			// setFlags(flags, mask) changes only the bits in mask, so passing the same value for
			// both turns exactly those bits on.
			activity.getWindow().setFlags( _windowFlagsDefaults, _windowFlagsDefaults );
			activity.getWindow().setFlags( _windowFlags, _windowFlags );
			
		}
		else if ( mode.equals(ApplicationDisplayModes.FULLSCREEN_WITH_STATUSBAR) )
		{
			// The layout flags let content extend under the status bar while the bar stays
			// visible. The window flags let the window draw the system bar backgrounds.
			_systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			_windowFlags = WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
			       	
			activity.getWindow().clearFlags( MODE_WINDOW_FLAGS );
			activity.getWindow().setFlags( _windowFlagsDefaults, _windowFlagsDefaults );		
			activity.getWindow().getDecorView().setSystemUiVisibility( _systemUiVisibility );
			activity.getWindow().setFlags( _windowFlags, _windowFlags );
		}
		else if ( mode.equals(ApplicationDisplayModes.NORMAL) )
		{	
			activity.getWindow().clearFlags( MODE_WINDOW_FLAGS );
			activity.getWindow().setFlags( _windowFlagsDefaults, _windowFlagsDefaults );
						
			_systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			activity.getWindow().getDecorView().setSystemUiVisibility( _systemUiVisibility );
			
			// FLAG_FORCE_NOT_FULLSCREEN keeps the status bar shown even if FLAG_FULLSCREEN is set
			// elsewhere.
			_windowFlags = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
			activity.getWindow().setFlags( _windowFlags, _windowFlags );
		}
		else if ( mode.equals(ApplicationDisplayModes.IMMERSIVE) )
		{
			activity.getWindow().clearFlags( MODE_WINDOW_FLAGS );
			activity.getWindow().setFlags( _windowFlagsDefaults, _windowFlagsDefaults );
			
			// From Jelly Bean on, both bars are hidden through system-UI flags, and the sticky
			// flag lets a swipe show them briefly before they hide again; _windowFlags keeps its
			// earlier value in this branch. Older versions fall back to FLAG_FULLSCREEN, the same
			// as FULLSCREEN mode.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				_systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN		|
									  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION		|
									  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 	|
									  View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION 	|
									  View.SYSTEM_UI_FLAG_LAYOUT_STABLE 	|
									  View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				
				activity.getWindow().getDecorView().setSystemUiVisibility( _systemUiVisibility );
			}
			else
			{
				_systemUiVisibility = _systemUiVisibilityDefaults;
				_windowFlags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
				activity.getWindow().setFlags( _windowFlags, _windowFlags );
			}
		}
		else if ( mode.equals(ApplicationDisplayModes.UI_NAVIGATION_HIDE ) )
		{
			// The UI_NAVIGATION modes leave the window flags alone, but setSystemUiVisibility
			// replaces the whole visibility value. Any visibility flags set by an earlier display
			// mode are therefore dropped.
			_systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION	|
								  View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			activity.getWindow().getDecorView().setSystemUiVisibility( _systemUiVisibility );
		}		
		else if ( mode.equals(ApplicationDisplayModes.UI_NAVIGATION_LOW_PROFILE ) )
		{
			_systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
			activity.getWindow().getDecorView().setSystemUiVisibility( _systemUiVisibility );
		}		
		else if ( mode.equals(ApplicationDisplayModes.UI_NAVIGATION_VISIBLE ) )
		{
			_systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			activity.getWindow().getDecorView().setSystemUiVisibility( _systemUiVisibility );
		}		
				
		// Asks for a new layout pass so the view is measured again under the new flags.
		activity.getWindow().getDecorView().requestLayout();
	}
		
	
	
	
	// ------------------------------------------------------------------------
	
	@Override
	public void onSystemUiVisibilityChange( int visibility )
	{
		try 
		{
			// Only the exact values VISIBLE (0), HIDE_NAVIGATION and LOW_PROFILE map to mode
			// names. Any combination, such as HIDE_NAVIGATION together with FULLSCREEN, is
			// reported as "unknown".
			String mode = ApplicationDisplayModes.visibilityToString(visibility);
			Logger.d(TAG,  "updateSystemUiVisibility( %d ) :: %s", visibility, mode );
			
			// dispatch events
			if (_extContext != null)
			{
				_extContext.dispatchEvent( ApplicationEvents.UI_NAVIGATION_CHANGED, mode );
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	//
	//	Listen for focus change events - if we have a listener set, 
	//	forward the events to it
	//

	@Override
	public void onFocusChange (View view, boolean hasFocus)
	{
		// Forwards to the listener captured by the first setDisplayMode call; before that call the
		// field is null and events are dropped.
		if (_focusChangeListener != null)
		{
			_focusChangeListener.onFocusChange(view, hasFocus);
		}
	}
	
		
	// ------------------------------------------------------------------------
	
	
	/**
	 * Getter which gets the activity lifecycle listener
	 */
	public ApplicationLifecycleListener getLifecycleListener()
	{
		return _lifecycleListener;
	}
	
	
	/**
	 * Adds an event lister, and creates the native lifecyle listener if
	 * necessary
	 * 
	 * @see ApplicationLifecycleListener
	 */
	public void addEventListener( String type )
	{
		Logger.d( TAG, "addEventListener()" );
		
		// -1 stands for a type that is not one of the four applicationstate events.
		int code = -1;
		
		try{
			switch (type)
			{
				case "applicationstate:activate":
					code = 0;
					break;
	
				case "applicationstate:background":
					code = 1;
					break;
					
				case "applicationstate:foreground":
					code = 2;
					break;
					
				case "applicationstate:deactivate":
					code = 3;
					break;
			}
			
			// The first request for any of the four applicationstate types creates one shared
			// listener. Later requests and unknown types change nothing, and the listener
			// dispatches all four events whichever type was requested.
			if ((code == 0 || code == 1 || code == 2 || code == 3) && _lifecycleListener == null)
			{
				_lifecycleListener = new ApplicationLifecycleListener(_extContext);
				ApplicationExtension.context.addStateListener(_lifecycleListener);
			}
		}
		catch (Exception e)
		{
			Logger.d(TAG, "addLifecycleListener(): ERROR: %s", e.getMessage());
		}
		
	}
	
	
	
	/**
	 * Only logs; the lifecycle listener stays registered until dispose().
	 */
	public void removeEventListener( String type )
	{
		Logger.d( TAG, "removeEventListener()" );
		
	}
	
	
	
	// ------------------------------------------------------------------------
	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		Logger.d(TAG, "onConfigurationChanged: %d", newConfig.orientation);
	}
		
	public boolean setRequestedOrientation( String orientation )
	{
		Logger.d( TAG, "setRequestedOrientation( %s )", orientation );
		try
		{
			
			// Any Throwable from the conversion or from the activity call makes the method return
			// false.
			int activityOrientation = DeviceOrientation.orientationStringToInt(orientation);
			_extContext.getActivity().setRequestedOrientation(activityOrientation);
			return true;
		}
		catch (Throwable e)
		{
		}
		return false;
	}
		
	// ------------------------------------------------------------------------
	
	
	/**
	 * Minimise the application to the Home screen.
	 * This is the same as the user pressing the Home button.
	 * 
	 */
	public boolean minimise()
	{
		Logger.d( TAG, "minimise()" );		
		try
		{
			// ACTION_MAIN with CATEGORY_HOME starts the launcher. NEW_TASK is set because the
			// launcher runs in its own task. The current activity is only sent to the background,
			// not finished.
			Intent home = new Intent(Intent.ACTION_MAIN);
			home.addCategory(Intent.CATEGORY_HOME);
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			_extContext.getActivity().startActivity(home);
			return true;
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		return false;
	}
	
	
	
	
	
	// ------------------------------------------------------------------------
	//
	//   PRIVATE VARIABLES
	//
	// ------------------------------------------------------------------------

	
	private IExtensionContext			_extContext;	
	private Authorisation				_auth;
	private String[]					_permissions;
	
	private DefaultsController			_defaults;
	private KeychainController			_keychain					= null;
	private SettingsController			_settings					= null;
	private AlarmManager				_alarmManager				= null;
	private DeviceController			_device						= null;
	private ViewController				_view						= null;
	

	
	private int 						_windowFlagsDefaults		= 0;
	/**
	 * Union of every window flag a display mode sets, plus FLAG_TRANSLUCENT_STATUS. Each mode
	 * clears this set first, so flags from the previous mode do not carry over.
	 */
	private static final int			MODE_WINDOW_FLAGS			= WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
																	  WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN |
																	  WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
	private int							_windowFlags				= 0;
	private int 						_systemUiVisibility			= 0;
	private int							_systemUiVisibilityDefaults	= 0;
	/**
	 * Captured from the decor view on the first setDisplayMode call.
	 */
	private View.OnFocusChangeListener 	_focusChangeListener		= null;
	
	
	/**
	 * Created lazily by addEventListener and released by dispose().
	 */
	private ApplicationLifecycleListener 	_lifecycleListener				= null;
	
	
}
