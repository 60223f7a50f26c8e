/*
 * Native context for the play extension: it registers itself with the AIR activity wrapper for
 * activity results and lifecycle changes, exposes the isSupported, version and implementation
 * functions, and forwards each callback to a playController. The controller is created lazily by
 * controller(), so callbacks that arrive before that first call are dropped. dispose unregisters
 * the listeners and releases the controller, after which the context gets no more callbacks.
 */
package com.elsarix.extension.play;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.play.controller.playController;
import com.elsarix.extension.play.functions.ImplementationFunction;
import com.elsarix.extension.play.functions.IsSupportedFunction;
import com.elsarix.extension.play.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class playContext
        extends FREContext
        implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{
    public static final String TAG                      = "playContext";

    /**
     * Returned as-is by VersionFunction and ImplementationFunction.
     */
    public static final String VERSION                  = "1.0";
    public static final String IMPLEMENTATION           = "Android";


    private AndroidActivityWrapper _aaw;
    private playController _controller = null;


    public playContext()
    {
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        // Registering in the constructor means results and state changes reach this context from
        // creation until dispose removes it.
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );
    }


    @Override
    public void dispose()
    {
        // The null check lets a second dispose call skip the unregistering instead of failing on
        // the cleared wrapper.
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

    /**
     * Keys are the names the calling code uses to invoke each function; a new map is built on
     * every call.
     */
    public Map<String, FREFunction> getFunctions()
    {
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        functionMap.put( "isSupported", new IsSupportedFunction() );
        functionMap.put( "version", new VersionFunction() );
        functionMap.put( "implementation", new ImplementationFunction() );

        return functionMap;
    }

    public void dispatchEvent( String type, String data )
    {
        try
        {
            // Errors from the async dispatch are discarded, so callers get no signal that an event
            // was not sent.
            dispatchStatusEventAsync( type, data );
        }
        catch (Exception e)
        {
        }

    }


    public playController controller()
    {
        // Created on first request and then reused, so all callers share one controller until
        // dispose.
        if (_controller == null)
        {
            _controller = new playController( this );
        }
        return _controller;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (_controller != null)
            _controller.onActivityResult( requestCode, resultCode, data );
    }

    public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state)
    {
        if (_controller != null)
        {
            // Only the six states listed are forwarded; any other state is ignored.
            switch( state )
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

    public void onConfigurationChanged(Configuration newConfig)
    {
        if (_controller != null)
            _controller.onConfigurationChanged( newConfig );
    }

}
