/*
 * Native side of the Guava extension. The constructor registers it with the AIR activity wrapper
 * for activity results and state changes, and getFunctions exposes three functions by name.
 * Lifecycle callbacks go to a GuavaController that exists only once controller() has been called,
 * so any callback that arrives earlier is dropped. dispose undoes the registration and releases
 * the controller, and a later controller() call builds a new one.
 */
package com.elsarix.extension.guava;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.guava.controller.GuavaController;
import com.elsarix.extension.guava.functions.ImplementationFunction;
import com.elsarix.extension.guava.functions.IsSupportedFunction;
import com.elsarix.extension.guava.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class GuavaContext extends FREContext implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{
	public static final String		TAG = "GuavaContext";
	public static final String		IMPLEMENTATION = "Android";
	public static final String      VERSION = "1.0";
	
	
	
	
	/**
	 * Registration happens at construction, so the wrapper can call into this context before any
	 * function runs; dispose undoes both registrations.
	 */
	public GuavaContext()
    {
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener(this);
        _aaw.addActivityStateChangeListner(this);
    }
	
	
	public void dispose()
	{
        // Listeners are removed before the controller is released, and _aaw is set to null so that
        // a second dispose skips the removal.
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
	

	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// Each call builds a new map and new function objects; the keys are the names callers use
		// to invoke each function, so changing a key changes that contract.
		Map<String, FREFunction> functions;
		functions = new HashMap<String, FREFunction>();

		functions.put( "isSupported",           new IsSupportedFunction() );
		functions.put( "version",               new VersionFunction() );
		functions.put( "implementation",        new ImplementationFunction() );

		return functions;
	}
	
	
	
	
	/**
	 * On the first call this creates the controller, and later calls return the same instance
	 * until dispose clears it.
	 */
	public GuavaController controller()
	{
		if (_controller == null)
			_controller = new GuavaController( this );
		return _controller;		
	}
	
	
	
	
	///////////////////////////////////////////////////////////
	//
	// CALLBACKS
	//

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
            // Results that arrive before controller() has first run are ignored.
            if (_controller != null)
                    _controller.onActivityResult( requestCode, resultCode, data );
    }

    @Override
    public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state)
    {
            if (_controller != null)
            {
                    // Each of the six wrapper states goes to the controller hook with the matching
                    // name; any other state falls through to default and is ignored.
                    switch (state)
                    {
                            case DESTROYED:
                                    _controller.onDestroy();
                                    break;
                            case PAUSED:
                                    _controller.onPause();
                                    break;
                            case RESTARTED:
                                    _controller.onRestart();
                                    break;
                            case RESUMED:
                                    _controller.onResume();
                                    break;
                            case STARTED:
                                    _controller.onStart();
                                    break;
                            case STOPPED:
                                    _controller.onStop();
                                    break;
                            default:
                                    break;
                    }
            }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
            if (_controller != null)
                    _controller.onConfigurationChanged( newConfig );
    }

    @Override
    public void dispatchEvent(String code, String level)
    {
            try
            {
                    // Sends a status event to the ActionScript side; any exception is swallowed,
                    // so a failed dispatch never reaches the caller.
                    dispatchStatusEventAsync(code, level);
            }
            catch (Exception e)
            {

            }
    }
	
	
	
	///////////////////////////////////////////////////////////
	// VARIABLES
	//
	

	private AndroidActivityWrapper	_aaw;
	/**
	 * Null until controller() first runs and null again after dispose; every callback checks it
	 * before forwarding.
	 */
	private GuavaController			_controller				= null;
	
}
