/*
 * Acts as the AIR native extension context for the Kotlin extension. It exposes three functions to
 * AS3 and creates one KotlinController on demand. It passes activity results, lifecycle states and
 * configuration changes from the AIR activity wrapper on to that controller. The constructor
 * registers for those callbacks, and dispose removes the registration before disposing the
 * controller. dispatchEvent carries events back to AS3.
 */
package com.elsarix.extension.kotlin;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.kotlin.controller.KotlinController;
import com.elsarix.extension.kotlin.functions.ImplementationFunction;
import com.elsarix.extension.kotlin.functions.IsSupportedFunction;
import com.elsarix.extension.kotlin.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridges AIR activity results and lifecycle changes to KotlinController. They are forwarded
 * only after controller() has created one; before that they are dropped, not queued.
 */
public class KotlinContext extends FREContext implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{
    public static final String    TAG                     = "KotlinContext";


    private KotlinController   _controller             = null;


    private AndroidActivityWrapper    _aaw;

    public KotlinContext()
    {
        super();
        // The wrapper is a shared singleton; registering here means callbacks may arrive before
        // any controller exists, and dispose must remove both listeners again.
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
            // With _aaw null, a repeated dispose skips the removal.
            _aaw = null;
        }
        if (_controller != null)
        {
            _controller.dispose();
            // After this a call to controller() creates a new controller, but it would get no
            // wrapper callbacks because the listeners are gone.
            _controller = null;
        }
    }


    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // Built fresh on each call; the keys must match the function names the AS3 side calls.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        functionMap.put( "isSupported", new IsSupportedFunction() );
        functionMap.put( "version", new VersionFunction() );
        functionMap.put( "implementation", new ImplementationFunction() );

        return functionMap;
    }


    public KotlinController controller()
    {
        // Lazily created once per context and reused by every later call until dispose resets it
        // to null.
        if (_controller == null)
        {
            _controller = new KotlinController( this );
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
            // Each wrapper state calls the KotlinController hook of the same name, inherited from
            // ActivityStateListener; other states are ignored.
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
            // Any exception here is swallowed, so a failed dispatch loses the event silently and
            // the caller cannot tell.
            dispatchStatusEventAsync( type, event );
        }
        catch (Exception e) {}
    }

}
