/*
 * Acts as the AIR native extension context for Firebase. It gives the AS3 side three functions,
 * owns one lazily created FirebaseController, and relays activity results, lifecycle states and
 * configuration changes from the AIR activity wrapper to it. Callbacks that arrive before
 * controller() first runs are dropped, not queued. dispose undoes the constructor's listener
 * registration and disposes the controller.
 */
package com.elsarix.extension.firebase;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.controller.FirebaseController;
import com.elsarix.extension.firebase.functions.ImplementationFunction;
import com.elsarix.extension.firebase.functions.IsSupportedFunction;
import com.elsarix.extension.firebase.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class FirebaseContext extends FREContext
        implements IExtensionContext, ActivityResultCallback, StateChangeCallback {

    public static final String TAG = "FirebaseContext";

    private AndroidActivityWrapper _aaw;

    private FirebaseController _controller = null;


    /**
     * Constructor
     */
    public FirebaseContext() {
        // Wrapper callbacks start at construction, before any controller exists, which is why each
        // handler below checks _controller for null.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );
    }

    @Override
    public void dispose() {

        if (_aaw != null) {
            _aaw.removeActivityResultListener( this );
            _aaw.removeActivityStateChangeListner( this );
            // Nulling _aaw lets a repeated dispose pass over the removal.
            _aaw = null;
        }

        if (_controller != null) {
            _controller.dispose();
            // A controller() call after dispose builds a new controller that no longer gets
            // wrapper callbacks, since the listeners were removed above.
            _controller = null;
        }

    }

    @Override
    public Map<String, FREFunction> getFunctions() {

        // Keys are the function names called from AS3; a new map is returned each time.
        Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

        functions.put( "isSupported", new IsSupportedFunction() );
        functions.put( "version", new VersionFunction() );
        functions.put( "implementation", new ImplementationFunction() );

        return functions;
    }

    public FirebaseController controller() {

        // Created on first use and reused until dispose sets it back to null.
        if (_controller == null) {

            _controller = new FirebaseController( this );

        }
        return _controller;

    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data ) {
        if (_controller != null) {
            _controller.onActivityResult( requestCode, resultCode, data );
        }
    }

    @Override
    public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state ) {
        if (_controller != null) {

            // Each state calls the FirebaseController hook of the same name, inherited from
            // ActivityStateListener; states not listed fall to default and do nothing.
            switch (state) {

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
    public void onConfigurationChanged( Configuration configuration ) {
        if (_controller != null) {
            _controller.onConfigurationChanged( configuration );
        }
    }

    @Override
    public void dispatchEvent( String type, String message ) {

        try {
            // Exceptions are swallowed, so a failed dispatch drops the event without telling the
            // caller.
            this.dispatchStatusEventAsync( type, message );
        }
        catch (Exception e) {
        }

    }

}
