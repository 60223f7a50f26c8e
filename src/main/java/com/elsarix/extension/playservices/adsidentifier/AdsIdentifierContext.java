/*
 * Native context for the ads identifier extension, following the same pattern as the play context.
 * On creation it subscribes to the AIR activity wrapper's result and lifecycle callbacks, and it
 * offers isSupported, version and implementation to the calling code. It relays callbacks to an
 * AdsIdentifierController, which only exists after controller() is first called, so until then
 * each relayed callback is skipped. dispose removes both listeners and disposes the controller.
 */
package com.elsarix.extension.playservices.adsidentifier;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.playservices.adsidentifier.controller.AdsIdentifierController;
import com.elsarix.extension.playservices.adsidentifier.functions.ImplementationFunction;
import com.elsarix.extension.playservices.adsidentifier.functions.IsSupportedFunction;
import com.elsarix.extension.playservices.adsidentifier.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class AdsIdentifierContext
        extends FREContext
        implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{
    public static final String TAG                      = "AdsIdentifierContext";

    public static final String VERSION                  = "1.0";
    public static final String IMPLEMENTATION           = "Android";


    private AndroidActivityWrapper _aaw;
    private AdsIdentifierController _controller = null;


    public AdsIdentifierContext()
    {
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        // Both listeners stay registered until dispose, so the wrapper keeps a reference to this
        // context until then.
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );

    }


    @Override
    public void dispose()
    {
        // The null check lets a repeated dispose skip the unregistering already done.
        if (_aaw != null)
        {
            _aaw.removeActivityResultListener(this);
            _aaw.removeActivityStateChangeListner(this);
            _aaw = null;
        }
        if (_controller != null)
        {
            // The controller is disposed before the reference is cleared, so a later controller()
            // call builds a fresh one.
            _controller.dispose();
            _controller = null;
        }
    }

    public Map<String, FREFunction> getFunctions()
    {
        // Each call builds a fresh map; its keys are the function names the calling code invokes.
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
            // Any exception here is caught and dropped, so a failed dispatch is not reported.
            dispatchStatusEventAsync( type, data );
        }
        catch (Exception e)
        {
        }

    }


    public AdsIdentifierController controller()
    {
        if (_controller == null)
        {
            // Built lazily with this context, then reused for every later call and callback.
            _controller = new AdsIdentifierController( this );
        }
        return _controller;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results that arrive while no controller exists are not kept for later.
        if (_controller != null)
            _controller.onActivityResult( requestCode, resultCode, data );
    }

    public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state)
    {
        if (_controller != null)
        {
            // STARTED, STOPPED, PAUSED, RESTARTED, DESTROYED and RESUMED each map to the matching
            // controller method; other states fall through unhandled.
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
        // Configuration changes are passed on only when a controller exists.
        if (_controller != null)
            _controller.onConfigurationChanged( newConfig );
    }

}
