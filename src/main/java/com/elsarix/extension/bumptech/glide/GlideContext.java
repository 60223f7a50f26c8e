/*
 * Acts as the AIR-side context for the Glide extension. It exposes three native functions, creates
 * a GlideController lazily, and forwards activity results, lifecycle changes and configuration
 * changes to that controller. Lifecycle events arrive through listeners registered with the
 * AndroidActivityWrapper singleton when the context is built, and dispose removes them. Callbacks
 * that arrive before controller() has first been called are dropped. Events go to ActionScript as
 * asynchronous status events.
 */
package com.elsarix.extension.bumptech.glide;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.bumptech.glide.controller.GlideController;
import com.elsarix.extension.bumptech.glide.functions.ImplementationFunction;
import com.elsarix.extension.bumptech.glide.functions.IsSupportedFunction;
import com.elsarix.extension.bumptech.glide.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class GlideContext
        extends FREContext
        implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{

    public static final String TAG = "GlideContext";

    public static final String VERSION = "1.0";

    public static final String IMPLEMENTATION = "Android";

    /**
     * Stays null until controller() is first called. Every forwarding callback checks it, so
     * nothing is delivered before then.
     */
    private GlideController _controller = null;

    private AndroidActivityWrapper _aaw;

    public GlideContext()
    {
        // Registering here ties the listeners' lifetime to this context, and dispose must remove
        // both.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );
    }

    @Override
    public void dispose()
    {
        // Clearing each field after release means a second dispose call does nothing.
        if ( _aaw != null )
        {
            _aaw.removeActivityResultListener( this );
            _aaw.removeActivityStateChangeListner( this );
            _aaw = null;
        }
        if ( _controller != null )
        {
            _controller.dispose();
            _controller = null;
        }
    }

    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // The keys are the names ActionScript uses to call into the extension. A fresh map and
        // fresh function objects are built on each call.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        // Default Functions
        functionMap.put( "isSupported", new IsSupportedFunction() );
        functionMap.put( "version", new VersionFunction() );
        functionMap.put( "implementation", new ImplementationFunction() );

        return functionMap;
    }

    // - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -
    // Main Controller
    //

    public GlideController controller()
    {
        // Lazy creation means the controller exists only after the first call, which in turn
        // enables the activity callbacks.
        if (_controller == null)
        {
            _controller = new GlideController( this );
        }
        return _controller;
    }


    // - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -
    // Activity handling
    //

    @Override
    public void onActivityResult( final int requestCode, final int resultCode, final Intent intent )
    {
        if ( _controller != null )
        {
            _controller.onActivityResult( requestCode, resultCode, intent );
        }
    }

    @Override
    public void onActivityStateChanged( AndroidActivityWrapper.ActivityState activityState )
    {
        if ( _controller != null )
        {
            // Only these six states are mapped. Any other value falls through the switch and is
            // ignored.
            switch ( activityState )
            {
                case RESUMED:
                    _controller.onResume();
                    break;

                case PAUSED:
                    _controller.onPause();
                    break;

                case STARTED:
                    _controller.onStart();
                    break;

                case STOPPED:
                    _controller.onStop();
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
    public void onConfigurationChanged( final Configuration newConfig )
    {
        if ( _controller != null )
        {
            _controller.onConfigurationChanged( newConfig );
        }
    }

    // - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -
    // Dispatch Events
    //

    @Override
    public void dispatchEvent( String code, String data )
    {
        try
        {
            // Dispatch is asynchronous, and any exception it throws is swallowed, so callers never
            // see a failure.
            dispatchStatusEventAsync( code, data );
        }
        catch ( Exception ee ) {}
    }

}
