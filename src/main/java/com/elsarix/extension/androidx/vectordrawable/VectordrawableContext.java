/*
 * The constructor registers the context with the wrapper for activity results and lifecycle
 * states, and dispose removes both registrations. The callbacks reach the controller only after
 * controller() has created it; earlier ones are dropped. dispatchEvent implements
 * IExtensionContext's event sending as an asynchronous status event and ignores any exception from
 * it.
 */
package com.elsarix.extension.androidx.vectordrawable;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.androidx.vectordrawable.controller.VectorDrawableController;
import com.elsarix.extension.androidx.vectordrawable.functions.ImplementationFunction;
import com.elsarix.extension.androidx.vectordrawable.functions.IsSupportedFunction;
import com.elsarix.extension.androidx.vectordrawable.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Links the AIR activity wrapper to a VectorDrawableController created on first use, and exposes
 * the functions listed in getFunctions.
 */
public class VectordrawableContext extends FREContext
		implements IExtensionContext,
		ActivityResultCallback,
		StateChangeCallback
{
	
	private VectorDrawableController _controller = null;
	
	private AndroidActivityWrapper _aaw;
	
	public static final String	TAG	= "VectordrawableContext";
	
	
	public VectordrawableContext()
	{
		// Because this runs at construction, callbacks may arrive before controller() is first
		// called; the null checks in the callbacks cover that case.
		_aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		_aaw.addActivityResultListener( this );
		_aaw.addActivityStateChangeListner( this );
	}
	
	
	@Override
	public void dispose()
	{
		// The fields are set to null after cleanup, so calling dispose again does nothing.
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
	}
	
	
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// Each call returns a new map with new function instances, keyed by the names ActionScript
		// calls.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		
		functionMap.put( "isSupported", new IsSupportedFunction() );
		functionMap.put( "version", new VersionFunction() );
		functionMap.put( "implementation", new ImplementationFunction() );
		
		return functionMap;
	}
	
	
	public VectorDrawableController controller()
	{
		// Created on first use and kept until dispose; calling this after dispose builds a new
		// controller.
		if (_controller == null)
		{
			_controller = new VectorDrawableController( this );
		}
		return _controller;
	}
	
	
	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent intent )
	{
		if (_controller != null)
		{
			_controller.onActivityResult( requestCode, resultCode, intent );
		}
	}
	
	@Override
	public void onActivityStateChanged( AndroidActivityWrapper.ActivityState activityState )
	{
		if (_controller != null)
		{
			// There is no default branch, so any state not listed here is ignored. Each listed
			// state calls the controller method of the same name.
			switch (activityState)
			{
				case STARTED:
					_controller.onStart();
					break;
				case STOPPED:
					_controller.onStop();
					break;
				case PAUSED:
					_controller.onPause();
					break;
				case RESTARTED:
					_controller.onRestart();
					break;
				case DESTROYED:
					_controller.onDestroy();
					break;
				case RESUMED:
					_controller.onResume();
					break;
			}
		}
	}
	
	
	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		if (_controller != null)
		{
			_controller.onConfigurationChanged( newConfig );
		}
	}
	
	
	@Override
	public void dispatchEvent( String event, String data )
	{
		try
		{
			// A failed dispatch is swallowed; the caller gets no sign that the event was lost.
			dispatchStatusEventAsync( event, data );
		}
		catch (Exception e)
		{
		}
	}
	
}
