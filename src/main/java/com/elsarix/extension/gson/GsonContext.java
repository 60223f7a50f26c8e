/*
 * Serves as the AIR native context of the Gson extension. Its constructor subscribes to the shared
 * AndroidActivityWrapper for activity results and lifecycle state changes. Each event is passed on
 * to a GSONController, which exists only after controller() is first called, so earlier events are
 * skipped. getFunctions publishes three lookup functions, and dispose undoes the subscriptions and
 * disposes the controller.
 */
package com.elsarix.extension.gson;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.gson.controller.GSONController;
import com.elsarix.extension.gson.functions.ImplementationFunction;
import com.elsarix.extension.gson.functions.IsSupportedFunction;
import com.elsarix.extension.gson.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class GsonContext extends FREContext implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{
    public static final String    TAG                     = "GsonContext";

    public static final String  VERSION     = "1.0";
    public static final String  IMPLEMENTATION  = "Android";


    /**
     * Stays null until controller() runs, and every forwarding method checks it first.
     */
    private GSONController   _controller             = null;


    private AndroidActivityWrapper    _aaw;

    public GsonContext()
    {
        super();
        // The wrapper is fetched once and kept so that dispose can remove the same listeners
        // later.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );
    }


    @Override
    public void dispose()
    {
        if (_aaw != null)
        {
            _aaw.removeActivityResultListener( this );
            _aaw.removeActivityStateChangeListner( this );
            // Nulling the field makes a repeated dispose skip the removal calls.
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
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        // Each key is the name the ActionScript side calls; the map and the function objects are
        // new on every call.
        functionMap.put( "isSupported", new IsSupportedFunction() );
        functionMap.put( "version", new VersionFunction() );
        functionMap.put( "implementation", new ImplementationFunction() );

        return functionMap;
    }


    public GSONController controller()
    {
        // The first call creates the controller; later calls return the same one until dispose
        // sets it back to null.
        if (_controller == null)
        {
            _controller = new GSONController( this );
        }
        return _controller;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (_controller != null)
        {
            _controller.onActivityResult( requestCode, resultCode, data );
        }
    }


    @Override
    public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state)
    {
        if (_controller != null)
        {
            // Six wrapper states each trigger the controller hook of the same name; other states
            // reach default and do nothing.
            switch ( state )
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
                default:
                    break;
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration config)
    {
        if (_controller != null)
        {
            _controller.onConfigurationChanged( config );
        }
    }


    @Override
    public void dispatchEvent(String type, String event)
    {
        try
        {
            // Exceptions thrown while queueing the status event are swallowed, so the caller gets
            // no sign of a failed dispatch.
            dispatchStatusEventAsync( type, event );
        }
        catch (Exception e) {}
    }

}
