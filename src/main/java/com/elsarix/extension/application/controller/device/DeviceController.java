/*
 * Answers device queries for the extension host and turns device changes into events sent through
 * IExtensionContext.dispatchEvent. Unique ids are read either at once from the Android ID setting
 * or asynchronously from the Google App Set client, with the result delivered as an event.
 * Idle-mode and power-save receivers are registered only on demand through addEventListener and
 * removeEventListener, keyed by event name. An OrientationEventListener built in the constructor
 * smooths raw sensor angles, maps them to one of four named orientations and dispatches a
 * debounced "orientation:changed" event while started.
 */
package com.elsarix.extension.application.controller.device;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.OrientationEventListener;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.application.events.DeviceOrientationEvent;
import com.elsarix.extension.application.events.DeviceStateEvent;
import com.elsarix.extension.application.utils.Errors;
import com.elsarix.extension.application.utils.Logger;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

public class DeviceController
{
    public static final String TAG = DeviceController.class.getSimpleName();

    private IExtensionContext                       _extContext;
    private String                                  _latestUniqueId = "";
    private BroadcastReceiver                       _idleModeReceiver = null;
    private BroadcastReceiver                       _powerSaveModeReceiver = null;

    private OrientationEventListener                _orientationEventListener;
    private Handler                                 _handler;
    private String _orientation;
    private float _rotation;


    /**
     * The orientation listener is created here but stays disabled until
     * startGeneratingDeviceOrientationEvents is called.
     */
    public DeviceController( IExtensionContext context )
    {
        _extContext = context;
        initOrientationListener();
    }




    ///
    ///  Orientation
    ///

    public boolean startGeneratingDeviceOrientationEvents()
    {
        Logger.d( TAG, "startGeneratingDeviceOrientationEvents()" );
        registerOrientationListener();
        return true;
    }


    public boolean stopGeneratingDeviceOrientationEvents()
    {
        Logger.d( TAG, "stopGeneratingDeviceOrientationEvents()" );
        unregisterOrientationListener();
        return true;
    }




    ///
    ///  Unique id
    ///

    public String uniqueId( String type, boolean defaultIfRestricted, final String callbackIdentifier )
    {
        // Maps the type name to a numeric state; an unmatched name keeps -1 and falls to the
        // default branch, and a null type throws from the String switch.
        Logger.d( TAG, "uniqueId( %s, %b, %s )", type, defaultIfRestricted, callbackIdentifier );

        int state = -1;
        switch (type)
        {
            case "vendor":
                state = 0;
                break;
            case "macaddress":
                state = 1;
                break;
            case "advertising":
                state = 2;
                break;
            case "service":
                state = 4;
                break;
        }

        String uniqueId = "";

        // "vendor", "macaddress", "advertising" and any unknown type all read the Android ID,
        // store it in _latestUniqueId and dispatch it straight away.
        switch (state)
        {
            case 0:    // vendor
            case 1:    // macaddress
            case 2:    // advertising  [android uses vendor]
            default:
            {
                uniqueId = _latestUniqueId = Settings.Secure.getString( _extContext.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID );
                _extContext.dispatchEvent(
                        "application:device:uniqueid",
                        DeviceStateEvent.formatForUniqueIdEvent( callbackIdentifier, uniqueId )
                );
                break;
            }

            // The App Set id is fetched asynchronously: the success callback stores it and
            // dispatches the event later, so the value returned from this call is whatever an
            // earlier call left in _latestUniqueId, initially an empty string.
            case 4:    // service (google's app set id)
            {
                try
                {
                    AppSet.getClient( _extContext.getActivity().getApplicationContext() )
                            .getAppSetIdInfo()
                            .addOnSuccessListener( new OnSuccessListener<AppSetIdInfo>()
                            {
                                @Override
                                public void onSuccess( AppSetIdInfo appSetIdInfo )
                                {
                                    appSetIdInfo.getScope();
                                    _latestUniqueId = appSetIdInfo.getId();
                                    _extContext.dispatchEvent(
                                            "application:device:uniqueid",
                                            DeviceStateEvent.formatForUniqueIdEvent( callbackIdentifier, _latestUniqueId )
                                    );
                                }
                            } );
                }
                catch (Exception e)
                {
                    Errors.handleException( e );
                }
            }
            break;
        }

        // Callers that need the App Set id must wait for the "application:device:uniqueid" event
        // carrying their callbackIdentifier rather than rely on this return value.
        return _latestUniqueId;
    }




    ///
    ///  IDLE MODE
    ///

    public boolean isDeviceIdleMode()
    {
        Logger.d( TAG, "isDeviceIdleMode()" );

        try
        {
            // Below API 23 the query is not made and false is returned; exceptions are passed to
            // Errors.handleException and also end in false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                PowerManager m = (PowerManager) _extContext.getActivity().getSystemService( Context.POWER_SERVICE );
                return m.isDeviceIdleMode();
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return false;
    }



    private void registerIdleModeListener()
    {
        Logger.d( TAG, "registerIdleModeListener()" );

        // The null check keeps repeated addEventListener calls from registering a second receiver;
        // below API 23 nothing is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && _idleModeReceiver == null)
        {
            _idleModeReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive( Context context, Intent intent )
                {
                    Logger.d( TAG, "idleModeReceiver::onReceive()" );
                    // The event carries no payload; listeners call isDeviceIdleMode to read the
                    // new state.
                    _extContext.dispatchEvent( "application:device:idlemode:changed", "" );
                }
            };
            _extContext.getActivity().registerReceiver( _idleModeReceiver,
                                                        new IntentFilter( PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED )
            );
        }
    }



    private void unregisterIdleModeListener()
    {
        Logger.d( TAG, "unregisterIdleModeListener()" );

        // Clearing the field afterwards lets a later addEventListener register a fresh receiver.
        if (_idleModeReceiver != null)
        {
            _extContext.getActivity().unregisterReceiver( _idleModeReceiver );
            _idleModeReceiver = null;
        }
    }




    ///
    ///  POWER SAVE MODE
    ///

    public boolean isPowerSaveMode()
    {
        Logger.d( TAG, "isPowerSaveMode()" );

        try
        {
            // The same pattern as idle mode, but gated on API 21, where the power-save query first
            // exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
            {
                PowerManager m = (PowerManager) _extContext.getActivity().getSystemService( Context.POWER_SERVICE );
                return m.isPowerSaveMode();
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return false;
    }




    private void registerPowerSaveModeListener()
    {
        Logger.d( TAG, "registerPowerSaveModeListener()" );

        // Registers at most one receiver, and only on API 21 and above; its event, like the
        // idle-mode one, has an empty payload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && _powerSaveModeReceiver == null)
        {
            _powerSaveModeReceiver = new BroadcastReceiver()
            {
                @Override
                public void onReceive( Context context, Intent intent )
                {
                    Logger.d( TAG, "powerSaveModeReceiver::onReceive()" );
                    _extContext.dispatchEvent( "application:device:powersavemode:changed", "" );
                }
            };
            _extContext.getActivity().registerReceiver( _powerSaveModeReceiver,
                                                        new IntentFilter(
                                                                PowerManager.ACTION_POWER_SAVE_MODE_CHANGED )
            );
        }
    }



    private void unregisterPowerSaveModeListener()
    {
        Logger.d( TAG, "unregisterPowerSaveModeListener()" );

        // Does nothing if no receiver is registered, so removing twice is harmless.
        if (_powerSaveModeReceiver != null)
        {
            _extContext.getActivity().unregisterReceiver( _powerSaveModeReceiver );
            _powerSaveModeReceiver = null;
        }
    }




    ///
    ///  Automatic time
    ///

    public boolean isAutoTimeEnabled()
    {
        Logger.d( TAG, "isAutoTimeEnabled()" );
        try
        {
            ContentResolver cr = _extContext.getActivity().getContentResolver();
            // From API 17 the setting is read from Settings.Global; a value of exactly 1 means
            // enabled, and a missing setting defaults to 0, so false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                return (Settings.Global.getInt( cr, Settings.Global.AUTO_TIME, 0 ) == 1);
            }
            return (Settings.System.getInt( cr, Settings.Global.AUTO_TIME, 0 ) == 1);
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return false;
    }


    public boolean isAutoTimeZoneEnabled()
    {
        Logger.d( TAG, "isAutoTimeZoneEnabled()" );
        try
        {
            ContentResolver cr = _extContext.getActivity().getContentResolver();
            // Same lookup as isAutoTimeEnabled, applied to the automatic time zone setting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                return (Settings.Global.getInt( cr, Settings.Global.AUTO_TIME_ZONE, 0 ) == 1);
            }
            return (Settings.System.getInt( cr, Settings.Global.AUTO_TIME_ZONE, 0 ) == 1);
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return false;
    }




    ///
    ///  Events
    ///


    public void addEventListener( String event )
    {
        Logger.d( TAG, "addEventListener( %s )", event );

        // Only the idle-mode and power-save event names start a receiver; any other name is logged
        // and ignored.
        switch (event)
        {
            case "application:device:idlemode:changed":
            {
                registerIdleModeListener();
            }
            break;

            case "application:device:powersavemode:changed":
            {
                registerPowerSaveModeListener();
            }
            break;
        }
    }


    public void removeEventListener( String event )
    {
        Logger.d( TAG, "removeEventListener( %s )", event );

        // Mirrors addEventListener; unknown names are ignored.
        switch (event)
        {
            case "application:device:idlemode:changed":
            {
                unregisterIdleModeListener();
            }
            break;

            case "application:device:powersavemode:changed":
            {
                unregisterPowerSaveModeListener();
            }
            break;
        }
    }




    ///
    ///  CONFIGURATION
    ///

    public void onConfigurationChanged( Configuration newConfig )
    {
        Logger.d(TAG, "onConfigurationChanged: %d", newConfig.orientation);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
        }
    }




    ///
    ///  ORIENTATION
    ///

    private static final int TOLERANCE = 20;
    /**
     * TOLERANCE is the half-width in degrees of each band around 0, 90, 180 and 270; EPSILON
     * weights the new reading against the smoothed one, so each sample moves _rotation 80% of the
     * way toward it.
     */
    private static final float EPSILON = 0.8f;
    /**
     * Sends the orientation current at the moment it runs, not the one that posted it, so only the
     * last change of a burst is reported.
     */
    private Runnable _delayedDispatch = new Runnable() {
        @Override
        public void run() {
            _extContext.dispatchEvent("orientation:changed", DeviceOrientationEvent.formatForEvent(_orientation));
        }
    };


    private void initOrientationListener ()
    {
        // The Handler binds to the looper of the thread running the constructor, so the delayed
        // dispatch runs on that thread.
        _handler = new Handler();
        _orientationEventListener = new OrientationEventListener(_extContext.getActivity(), SensorManager.SENSOR_DELAY_NORMAL)
        {
            @Override
            public void onOrientationChanged (int orientation)
            {
                // A device lying flat reports no angle: it changes nothing.
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return;

                // Smooth the values a bit
                if (Math.abs(orientation - _rotation) > 270)
                    _rotation = _rotation + ((_rotation > orientation ? -1 : 1) * 360);

                // Example: _rotation 350 and a new reading of 10 differ by 340, so _rotation is
                // first moved to -10; then 0.8 * 10 + 0.2 * -10 = 6, which lands in the "default"
                // band instead of sweeping through 180.
                _rotation = EPSILON * orientation + (1-EPSILON) * _rotation;

                // Now check the configuration and determine what the actual orientation is
                String newOrientation;
                // Both tests use the absolute value because unwrapping can leave _rotation
                // slightly negative, such as -10, which still counts as "default"; readings near
                // 360 also count as "default".
                if (Math.abs(_rotation) < TOLERANCE || Math.abs(_rotation) > (360-TOLERANCE)) {
                    newOrientation = "default";
                } else if (Math.abs(_rotation - 180) < TOLERANCE) {
                    newOrientation = "upsideDown";
                } else if (Math.abs(_rotation - 90) < TOLERANCE) {
                    newOrientation = "rotatedRight";
                } else if (Math.abs(_rotation - 270) < TOLERANCE) {
                    newOrientation = "rotatedLeft";
                } else {
                    // Angles between bands, such as 45, give "unknown", which never triggers an
                    // event and so leaves the last reported orientation in place.
                    newOrientation = "unknown";
                }

                // The first classified reading only seeds _orientation, so no event is sent for
                // the starting position; if that reading is "unknown", the next real orientation
                // does trigger one.
                if (_orientation == null)
                {
                    _orientation = newOrientation;
                }

                if (!"unknown".equals( newOrientation ) && !_orientation.equals( newOrientation ))
                {
                    _orientation = newOrientation;
                    // Cancelling the pending dispatch before posting a new one debounces changes:
                    // an event goes out only once 400 ms pass without another change.
                    _handler.removeCallbacks( _delayedDispatch );
                    _handler.postDelayed( _delayedDispatch, 400 );
                }
            }
        };
    }


    private void registerOrientationListener()
    {
        // Enabling again after a stop resumes from the last smoothed _rotation and _orientation,
        // which are not reset.
        _orientationEventListener.enable();
    }


    private void unregisterOrientationListener()
    {
        // Disabling stops new readings, but a dispatch already posted to the Handler still runs.
        _orientationEventListener.disable();
    }

}
