/*
 * Native context for the constraint layout extension. It gives the runtime three utility functions
 * and passes Android activity results, lifecycle changes and configuration changes on to a
 * controller that is created on demand. The constructor registers with the AndroidActivityWrapper
 * and dispose unregisters, so a context keeps receiving callbacks until it is disposed. Each
 * callback is dropped while no controller exists, so nothing reaches the controller until
 * controller() has been called once.
 */
package com.elsarix.extension.androidx.constraintlayout;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.androidx.constraintlayout.controller.constraintlayoutController;
import com.elsarix.extension.androidx.constraintlayout.functions.ImplementationFunction;
import com.elsarix.extension.androidx.constraintlayout.functions.IsSupportedFunction;
import com.elsarix.extension.androidx.constraintlayout.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class ConstraintlayoutContext
        extends FREContext
        implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{
    public static final String TAG = "ConstraintlayoutContext";

    public static final String IMPLEMENTATION = "Android";

    public static final String VERSION = "1.0";


    /**
     * Null until the first call to controller(), and null again after dispose.
     */
    private constraintlayoutController    _controller     = null;

    private AndroidActivityWrapper           _aaw;



    public ConstraintlayoutContext( )
    {
        // Registration happens at construction, before any function runs. Dispose undoes both
        // listeners.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper( );
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );
    }


    public void dispose( )
    {
        // The null checks let dispose run more than once without unregistering twice or disposing
        // the controller twice.
        if (_aaw != null)
        {
            _aaw.removeActivityResultListener( this );
            _aaw.removeActivityStateChangeListner( this );
            _aaw = null;
        }

        if (_controller != null)
        {
            _controller.dispose( );
            _controller = null;
        }
    }



    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // The keys are the names the runtime calls the functions by. Each call builds a new map
        // holding new function objects.
        final Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

        //	UTILS
        functions.put( "isSupported",     new IsSupportedFunction() );
        functions.put( "version",         new VersionFunction() );
        functions.put( "implementation",  new ImplementationFunction() );

        return functions;
    }


    public constraintlayoutController controller( )
    {
        // Lazy creation: after dispose sets the field to null, the next call builds a new
        // controller.
        if (_controller == null) {
            _controller = new constraintlayoutController( this );
        }
        return _controller;
    }




    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        if (_controller != null) {
            _controller.onActivityResult( requestCode, resultCode, data );
        }
    }



    @Override
    public void onActivityStateChanged(AndroidActivityWrapper.ActivityState runningState)
    {
        if (_controller != null)
        {
            // Each listed state goes to the matching controller lifecycle method. Any state the
            // switch does not list makes no call.
            switch (runningState) {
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
    public void onConfigurationChanged(final Configuration newConfig)
    {
        if (_controller != null) {
            _controller.onConfigurationChanged( newConfig );
        }
    }

    @Override
    public void dispatchEvent( final String code, final String data )
    {
        // Any exception from dispatchStatusEventAsync is swallowed, so the caller never sees a
        // failure and the event is simply not delivered.
        try {
            dispatchStatusEventAsync( code, data );
        } catch (Exception e) {}
    }

}
