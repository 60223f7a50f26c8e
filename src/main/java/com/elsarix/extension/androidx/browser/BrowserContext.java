/*
 * Bridges the AIR runtime and the browser extension's Java side. On construction it registers for
 * activity results and lifecycle state changes. getFunctions exposes three native functions by
 * name. A BrowserController is created lazily by controller(), and each callback reaches it only
 * once it exists, so earlier events are dropped. dispose unregisters both listeners and disposes
 * the controller.
 */
package com.elsarix.extension.androidx.browser;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.androidx.browser.controller.BrowserController;
import com.elsarix.extension.androidx.browser.functions.ImplementationFunction;
import com.elsarix.extension.androidx.browser.functions.IsSupportedFunction;
import com.elsarix.extension.androidx.browser.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class BrowserContext
	extends 	FREContext
	implements 	IExtensionContext,
				ActivityResultCallback,
				StateChangeCallback
{

	public static final String TAG				= "BrowserContext";
	
	public static final String VERSION			= "1.0";
	public static final String IMPLEMENTATION 	= "Android";


	/**
	 * Obtained in the constructor and set to null in dispose, so a second dispose call skips
	 * unregistering.
	 */
	private AndroidActivityWrapper 			_aaw;
	/**
	 * Stays null until controller() is first called; every callback checks it before forwarding.
	 */
	private BrowserController 					_controller = null;
	
	
	//--------------------------------------
	// INITIALISATION
	//
	
	public BrowserContext()
	{
		_aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		// These registrations are undone by the removals in dispose; without them the wrapper
		// would keep calling this context after disposal.
		_aaw.addActivityResultListener( this );
		_aaw.addActivityStateChangeListner( this );
	}
	
	
	/*
	 * 	Required
	 */
	public void dispose( )
	{
		if (_aaw != null)
		{
			_aaw.removeActivityResultListener( this );
			_aaw.removeActivityStateChangeListner( this );
			_aaw = null;
		}
		
		if ( _controller != null )
		{
			// Nulling the field afterwards makes later callbacks skip forwarding, and lets
			// controller() build a fresh instance if it is called again.
			_controller.dispose();
			_controller = null;
		}		
	}
	
	
	/*
	 * 	Required
	 */
	public Map<String, FREFunction> getFunctions()
	{
		// A new map of fresh function objects is built on each call; the keys are the names the
		// ActionScript side uses to call them.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		
		functions.put( 
			"isSupported", new IsSupportedFunction() );
		functions.put( 
			"version", new VersionFunction() );
		functions.put( 
			"implementation", new ImplementationFunction() );

		return functions;
	}
	
	
	
	//--------------------------------------
	// PUBLIC API
	//
	
	
	/**
	 * 	Controller to access the main ANE API
	 */
	public BrowserController controller()
	{
		if (_controller == null)
		{
			_controller = new BrowserController( this );
		}
		return _controller;
	}
	
	
	//--------------------------------------
	// CALLBACKS
	//
	
	/**
	 * Handle activity results
	 */
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		if (_controller != null)
		{
			_controller.onActivityResult( requestCode, resultCode, data );
		}
	}

	
	@Override
	public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state )
	{
		if (_controller != null)
		{
			// Any state value not listed here leads to no call on the controller.
			switch (state)
			{
				case RESUMED:
					_controller.onResume();
					break;
				case PAUSED:
					_controller.onPause();
					break;
				case STOPPED:
					_controller.onStop();
					break;
				case STARTED:
					_controller.onStart();
					break;
				case RESTARTED:
					_controller.onRestart();
					break;
				case DESTROYED:
					_controller.onDestroy();
					break;
			}
		}		
	}

	
	@Override
	public void onConfigurationChanged (Configuration newConfig)
	{
		if (_controller != null)
		{
			_controller.onConfigurationChanged ( newConfig );
		}
	}


    //--------------------------------------
    // DISPATCH EVENTS
    //

	/*
	 * 	Required
	 */
    @Override
    public void dispatchEvent( String type, String code )
    {
        // Any exception from the asynchronous dispatch is caught and dropped, so callers never see
        // a failure.
        try
        {
            dispatchStatusEventAsync( type, code );
        }
        catch (Exception e)
        {
        }
    }

	
}
