/*
 * Acts as the rater's AIR context: it exposes five native functions to AS3, owns a lazily built
 * ApplicationRaterController, and relays activity results, lifecycle states and configuration
 * changes from the AIR activity wrapper to that controller. The wrapper listeners are added in the
 * constructor and removed in dispose. Callbacks that arrive before controller() has built the
 * controller are dropped, not queued. Controller code sends events back to AS3 through
 * dispatchEvent.
 */
package com.elsarix.extension.applicationrater;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.applicationrater.controller.ApplicationRaterController;
import com.elsarix.extension.applicationrater.functions.ImplementationFunction;
import com.elsarix.extension.applicationrater.functions.IsSupportedFunction;
import com.elsarix.extension.applicationrater.functions.VersionFunction;
import com.elsarix.extension.applicationrater.functions.review.RequestReviewFunction;

import java.util.HashMap;
import java.util.Map;

public class ApplicationRaterContext
        extends FREContext
        implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{

    public static final String TAG = "ApplicationRaterContext";

    private ApplicationRaterController _controller = null;

    /**
     * Kept so dispose can unregister from the same wrapper; nulling it there makes a repeated
     * dispose skip the removal calls.
     */
    private AndroidActivityWrapper _aaw;


    public ApplicationRaterContext()
    {
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );
    }

    @Override
    public void dispose()
    {
        if ( _aaw != null )
        {
            _aaw.removeActivityResultListener( this );
            _aaw.removeActivityStateChangeListner( this );
            _aaw = null;
        }
        // The listeners are removed before the controller is disposed and cleared, so wrapper
        // callbacks stop reaching it first.
        if ( _controller != null )
        {
            _controller.dispose();
            _controller = null;
        }
    }

    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // The keys are the names AS3 calls. Two functions share the simple name
        // IsSupportedFunction, so the review one is written fully qualified to tell them apart.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        functionMap.put( "isSupported", new IsSupportedFunction() );
        functionMap.put( "version", new VersionFunction() );
        functionMap.put( "implementation", new ImplementationFunction() );

        functionMap.put( "review_isSupported", new com.elsarix.extension.applicationrater.functions.review.IsSupportedFunction() );
        functionMap.put( "review_requestReview", new RequestReviewFunction() );

        return functionMap;
    }

    // - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -
    // Main Controller
    //

    public ApplicationRaterController controller()
    {
        // Built on the first call and cached. After dispose, the next call builds a new
        // controller, but the wrapper listeners stay removed.
        if (_controller == null)
        {
            _controller = new ApplicationRaterController( this );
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
            // Each listed wrapper state maps to the matching controller call; any other state
            // matches no case and is ignored.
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
        // Any exception from dispatchStatusEventAsync is swallowed, so callers get no sign of
        // whether the event was sent.
        try
        {
            dispatchStatusEventAsync( code, data );
        }
        catch ( Exception ee ) {}
    }

}
