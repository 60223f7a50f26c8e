/*
 * Binds the exifinterface extension to the AIR runtime in the same shape as the emoji2 context.
 * The constructor registers with the process-wide activity wrapper for results and lifecycle
 * changes, and getFunctions maps three function names to this package's function objects.
 * controller() builds the controller lazily, and activity callbacks reach it only after it exists;
 * until then they are dropped. dispose unregisters the listeners and disposes the controller, and
 * dispatchEvent carries status events to ActionScript.
 */
package com.elsarix.extension.androidx.exifinterface;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.androidx.exifinterface.controller.exifinterfaceController;
import com.elsarix.extension.androidx.exifinterface.functions.ImplementationFunction;
import com.elsarix.extension.androidx.exifinterface.functions.IsSupportedFunction;
import com.elsarix.extension.androidx.exifinterface.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class ExifinterfaceContext extends FREContext 
        implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{
    
    public static final String TAG            = "ExifinterfaceContext";
    public static final String VERSION        = "1.0";
    public static final String IMPLEMENTATION = "Android";
    
    public ExifinterfaceContext()
    {
	// Listeners are active from construction, so callbacks can arrive before controller() has ever
	// been called.
	_aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();

	_aaw.addActivityResultListener( this );
	_aaw.addActivityStateChangeListner( this );
    }
    
    
    @Override
    public void dispose()
    {
        // Clearing _aaw makes a repeated dispose skip the unregistering, and the controller is
        // likewise released only once.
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
        // The map is built anew on each call; its keys are the names ActionScript passes to invoke
        // each function.
        Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

        functions.put( "isSupported", new IsSupportedFunction() );
        functions.put( "version", new VersionFunction() );
        functions.put( "implementation", new ImplementationFunction() );

        return functions;
    }
    
	
    public exifinterfaceController controller()
    {
	if (_controller == null)
	{
	    _controller = new exifinterfaceController( this );
	}
	return _controller;
    }



    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        if (_controller != null)
        {
	    _controller.onActivityResult( requestCode, resultCode, data );
        }
    }

	
    @Override
    public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state )
    {
        if (_controller != null)
        {
            // Six lifecycle states map one-to-one onto controller callbacks; any other state is
            // ignored.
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
        // Like the other callbacks, configuration changes are lost while no controller has been
        // created.
        if (_controller != null)
        {
            _controller.onConfigurationChanged(newConfig);
        }
    }
	
		

    //
    // IExtensionContext Interface
    //

    @Override
    public void dispatchEvent( String code, String data )
    {
        try
        {
            // Any exception from the asynchronous dispatch is discarded, so this method never
            // throws to its caller.
            dispatchStatusEventAsync( code, data );
        }
        catch (Exception e) {}
    }


    private AndroidActivityWrapper    _aaw         = null;
    private exifinterfaceController   _controller  = null;

}
