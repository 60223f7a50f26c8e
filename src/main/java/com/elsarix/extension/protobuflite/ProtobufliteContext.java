/*
 * Bridges the protobuflite native extension to the AIR runtime. It exposes three
 * ActionScript-callable functions and forwards Android activity results, lifecycle state changes
 * and configuration changes to a controller. The controller is created lazily by controller(), so
 * until something calls that method, every forwarded callback is dropped. The constructor
 * registers this object with the AIR activity wrapper; dispose removes those registrations and
 * then disposes the controller. dispatchEvent sends status events back to ActionScript
 * asynchronously.
 */
package com.elsarix.extension.protobuflite;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.protobuflite.controller.protobufliteController;
import com.elsarix.extension.protobuflite.functions.ImplementationFunction;
import com.elsarix.extension.protobuflite.functions.IsSupportedFunction;
import com.elsarix.extension.protobuflite.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class ProtobufliteContext extends FREContext
		implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{
	public static final String IMPLEMENTATION = "Android";
	public static final String VERSION = "1.0";
	public static final String TAG = "ProtobufliteContext";
	
    private AndroidActivityWrapper 	_aaw;
	private protobufliteController	_controller = null;

	/**
	 * ProtobufliteContext constructor
	 */
	public ProtobufliteContext()
	{
		// Both listeners are registered from construction onward, so callbacks can arrive before
		// any controller exists; dispose removes both registrations.
		_aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener(this);
        _aaw.addActivityStateChangeListner(this);
	}

	/**
	 * Map the functions for the actionscript to their java implementations
	 */
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// A new map with fresh function objects is built on each call; the keys are the names
		// ActionScript uses to invoke them, so renaming a key breaks that call.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("isSupported",			new IsSupportedFunction());
		functions.put("version",				new VersionFunction());
		functions.put("implementation",			new ImplementationFunction());
		
		return functions;
	}

	/**
	 * called when the extension is destroyed
	 */
	@Override
	public void dispose()
	{
		// Each field is nulled after release, so a second dispose call finds nothing to do.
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
		
	}
	
	public protobufliteController controller()
	{
		// The first call builds the controller with this context, and later calls return the same
		// instance; after dispose clears it, the next call builds a new one.
		if (_controller == null)
		{
			_controller = new protobufliteController( this );
		}
		
		return _controller;
	}


	/**
	 * Passes the ActivityResult onto the contxt to be handled correctly for the various callbacks
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results are forwarded only once controller() has created the controller; before that
		// they are dropped.
		if (_controller != null)
		{
			_controller.onActivityResult( requestCode, resultCode, data );
		}
	}


	/**
	 * Event triggered when state changes 
	 */
	@Override
	public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state)
	{
		
		if (_controller != null)
		{
			// Each wrapper state calls the controller method of the same name; any other state
			// falls to default and is ignored.
			switch (state)
			{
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
		// Forwarded only when the controller exists, as with the other callbacks.
		if (_controller != null)
		{
			_controller.onConfigurationChanged( newConfig );
		}
	}

	
	/**
	 * Dispatcher function for a status event
	 */
	@Override
	public void dispatchEvent(String code, String level)
	{
		// Any exception from the asynchronous dispatch is caught and discarded, so a failed send
		// never reaches the caller.
		try
		{
			this.dispatchStatusEventAsync(code, level);
		}
		catch (Exception ignored){}
	}
	
	
}
