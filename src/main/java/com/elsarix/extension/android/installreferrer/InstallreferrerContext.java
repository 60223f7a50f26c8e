/*
 * Bridges the AIR runtime to the install-referrer controller for one extension context. The
 * constructor subscribes to activity results and lifecycle changes, and `getFunctions` exposes the
 * callable names. `controller()` creates the controller on first use, and each callback is
 * forwarded to it only after that point. `dispatchEvent` is the outbound path: the controller's
 * results reach ActionScript as async status events. `dispose` unsubscribes first and then
 * releases the controller.
 */
package com.elsarix.extension.android.installreferrer;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.android.installreferrer.controller.InstallReferrerController;
import com.elsarix.extension.android.installreferrer.functions.GetInstallReferrerFunction;
import com.elsarix.extension.android.installreferrer.functions.ImplementationFunction;
import com.elsarix.extension.android.installreferrer.functions.IsSupportedFunction;
import com.elsarix.extension.android.installreferrer.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class InstallreferrerContext
        extends FREContext
        implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{
    public static final String TAG = InstallreferrerContext.class.getSimpleName();
    public static final String VERSION = "1.0";
    public static final String IMPLEMENTATION = "Android";

    /**
     * Kept so `dispose` can unregister the same listeners it registered; set to null afterwards so
     * a second `dispose` skips unregistering.
     */
    private AndroidActivityWrapper _aaw;

    /**
     * Stays null until `controller()` is first called, so earlier lifecycle or activity-result
     * callbacks are dropped rather than forwarded.
     */
    private InstallReferrerController _controller = null;

    /**
     * Registers for callbacks immediately, so this context receives activity events for its whole
     * life until `dispose`.
     */
    public InstallreferrerContext()
    {
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener(this);
        _aaw.addActivityStateChangeListner(this);
    }

    @Override
    public void dispose()
    {
        if (_aaw != null)
        {
            _aaw.removeActivityResultListener(this);
            _aaw.removeActivityStateChangeListner(this);
            _aaw = null;
        }

        // Ending the controller here closes its referrer client connection, and clearing the field
        // means a later `controller()` call would build a fresh one.
        if (_controller != null)
        {
            _controller.dispose();
            _controller = null;
        }
    }

    /**
     * The keys are the names the ActionScript side calls, and each call gets a new map with new
     * function instances.
     */
    @Override
    public Map<String, FREFunction> getFunctions()
    {
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
        {
            functionMap.put("isSupported", new IsSupportedFunction());
            functionMap.put("version", new VersionFunction());
            functionMap.put("implementation", new ImplementationFunction());

            functionMap.put("getInstallReferrer", new GetInstallReferrerFunction());

        }
        return functionMap;
    }


    /**
     * Lazy creation: `GetInstallReferrerFunction` reaches the controller only through this method,
     * so the first `getInstallReferrer` call builds it.
     */
    public InstallReferrerController controller()
    {
        if (_controller == null) {
            _controller = new InstallReferrerController(this);
        }
        return _controller;
    }

    @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data)
        {
            if (_controller != null) {
                _controller.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
         public void onActivityStateChanged(AndroidActivityWrapper.ActivityState state)
        {
            if (_controller != null)
            {
                // The switch has no default, so any state not listed here is ignored.
                switch (state)
                {

                    case DESTROYED:
                        _controller.onDestroy();
                        break;
                    case STARTED:
                        _controller.onStart();
                        break;
                    case RESUMED:
                        _controller.onResume();
                        break;
                    case PAUSED:
                        _controller.onPause();
                        break;
                    case STOPPED:
                        _controller.onStop();
                        break;
                    case RESTARTED:
                        _controller.onRestart();
                        break;
                }

            }
        }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (_controller != null) {
            _controller.onConfigurationChanged(configuration);
        }
    }
     /*
     *
     * Dispatch the event to flash
     @param eventName - The event name 
     @param eventData -  The data
     */
     @Override
     public void dispatchEvent(String eventName,String eventData)
    {
        // Exceptions from the async dispatch are swallowed, so a failed event is lost silently and
        // never reaches the caller.
        try
        {
          dispatchStatusEventAsync(eventName, eventData);
        }
        catch ( Exception e ){}
    }

}
