/*
 * Native context for the cloud messaging extension, which registers the three query functions
 * exposed to AIR. It also bridges the AIR activity's lifecycle and result callbacks to a
 * CloudMessagingController. The constructor subscribes to the activity wrapper at once, but the
 * controller is created lazily by controller(), so callbacks that arrive before that first call
 * are ignored. dispose() undoes both: it unregisters the listeners and disposes any controller.
 * Events for AIR go through dispatchEvent, which forwards them as asynchronous status events.
 */
package com.elsarix.extension.playservices.cloudmessaging;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.playservices.cloudmessaging.controller.CloudMessagingController;
import com.elsarix.extension.playservices.cloudmessaging.functions.ImplementationFunction;
import com.elsarix.extension.playservices.cloudmessaging.functions.IsSupportedFunction;
import com.elsarix.extension.playservices.cloudmessaging.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class CloudMessagingContext extends FREContext
        implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{
    public static final String TAG = "CloudMessagingContext";

    public static final String VERSION = "1.0";
    public static final String IMPLEMENTATION = "Android";


    //	Parent references
    private AndroidActivityWrapper _aaw;

    //	Controller
    private CloudMessagingController _controller = null;


    //////////////////////////////////////////////////////////////////////////////////////
    //	INIT
    //////////////////////////////////////////////////////////////////////////////////////

    public CloudMessagingContext()
    {
        super();
        // Keeps the wrapper returned by the AIR runtime so dispose() can remove the same two
        // listeners added here; otherwise the wrapper would keep calling into a disposed context.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );
    }


    //////////////////////////////////////////////////////////////////////////////////////
    //	DISPOSE
    //////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void dispose()
    {
        // Null after a first dispose(), so a second call skips unregistering.
        if (_aaw != null)
        {
            _aaw.removeActivityResultListener( this );
            _aaw.removeActivityStateChangeListner( this );
            _aaw = null;
        }
        // The controller exists only if controller() was called at least once.
        if (_controller != null)
        {
            _controller.dispose();
            _controller = null;
        }
    }


    //////////////////////////////////////////////////////////////////////////////////////
    //	SETUP
    //////////////////////////////////////////////////////////////////////////////////////

    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // A new map is built on every call, and its keys are the names AIR code uses to invoke
        // each function.
        Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

        functions.put( "isSupported", new IsSupportedFunction() );
        functions.put( "version", new VersionFunction() );
        functions.put( "implementation", new ImplementationFunction() );

        return functions;
    }


    ////////////////////////////////////////////////////////////////////////////////////
    //  CONTROLLER
    ////////////////////////////////////////////////////////////////////////////////////

    public CloudMessagingController controller()
    {
        // Lazy creation: the first call builds the controller with this context, and later calls
        // return the same instance until dispose() clears it.
        if (_controller == null)
        {
            _controller = new CloudMessagingController( this );
        }

        return _controller;
    }


    ////////////////////////////////////////////////////////////////////////////////////
    //  NOTIFICATIONS
    ////////////////////////////////////////////////////////////////////////////////////

    //
    //  Activity lifecycle functions
    //

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Results that arrive while no controller exists are dropped, not queued.
        if (_controller != null)
            _controller.onActivityResult( requestCode, resultCode, data );
    }


    @Override
    public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state )
    {
        if (_controller != null)
        {
            // Each listed activity state maps to the matching controller hook, and any other state
            // is ignored.
            switch (state)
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
        // Like the other callbacks, this is skipped until a controller has been created.
        if (_controller != null)
            _controller.onConfigurationChanged( newConfig );
    }


    ////////////////////////////////////////////////////////////////////////////////////
    //  --
    ////////////////////////////////////////////////////////////////////////////////////


    @Override
    public void dispatchEvent( String type, String data )
    {
        try
        {
            // Sends the event to AIR asynchronously; any exception is swallowed, so callers get no
            // signal when delivery fails.
            dispatchStatusEventAsync( type, data );
        }
        catch (Exception e)
        {

        }
    }

}
