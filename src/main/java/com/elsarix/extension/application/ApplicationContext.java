/*
 * Serves as the native side of one extension context: it hands the AIR runtime a table of named
 * functions, creates helper controllers on first use, and relays Android activity events to them.
 * The constructor subscribes to the activity wrapper for activity results and lifecycle changes.
 * Each lazy accessor (controller, autoStart, display, keyboard) builds its object once and appends
 * it to a shared listener list. Lifecycle, result and configuration callbacks walk that list in
 * the order the objects were created. dispatchEvent sends status events back to ActionScript, and
 * dispose unregisters from the wrapper and disposes the controller, display and keyboard helpers.
 */
package com.elsarix.extension.application;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.application.autostart.AutoStartController;
import com.elsarix.extension.application.controller.ApplicationController;
import com.elsarix.extension.application.display.DisplayController;
import com.elsarix.extension.application.functions.AddEventListenerFunction;
import com.elsarix.extension.application.functions.CheckURLSchemeSupportFunction;
import com.elsarix.extension.application.functions.GetDeactivateCodeFunction;
import com.elsarix.extension.application.functions.ImplementationFunction;
import com.elsarix.extension.application.functions.IsSupportedFunction;
import com.elsarix.extension.application.functions.MinimiseFunction;
import com.elsarix.extension.application.functions.RemoveEventListenerFunction;
import com.elsarix.extension.application.functions.SetDisplayModeFunction;
import com.elsarix.extension.application.functions.SetRequestedOrientationFunction;
import com.elsarix.extension.application.functions.SetStatusBarHiddenFunction;
import com.elsarix.extension.application.functions.VersionFunction;
import com.elsarix.extension.application.functions.accessibility.VoiceOverEnabledFunction;
import com.elsarix.extension.application.functions.alarms.CancelAlarmByIdFunction;
import com.elsarix.extension.application.functions.alarms.CancelAlarmFunction;
import com.elsarix.extension.application.functions.alarms.CancelAllAlarmsFunction;
import com.elsarix.extension.application.functions.alarms.RegisterFunction;
import com.elsarix.extension.application.functions.alarms.SetAlarmFunction;
import com.elsarix.extension.application.functions.auth.AuthorisationStatusFunction;
import com.elsarix.extension.application.functions.auth.HasAccessFunction;
import com.elsarix.extension.application.functions.auth.RequestAccessFunction;
import com.elsarix.extension.application.functions.autostart.HasAutoStartPermissionFunction;
import com.elsarix.extension.application.functions.autostart.IsAutoStartEnabledFunction;
import com.elsarix.extension.application.functions.autostart.RequestAutoStartPermissionFunction;
import com.elsarix.extension.application.functions.autostart.SetAutoStartFunction;
import com.elsarix.extension.application.functions.autostart.WasAutoStartedFunction;
import com.elsarix.extension.application.functions.defaults.DefaultsGetBooleanFunction;
import com.elsarix.extension.application.functions.defaults.DefaultsGetIntFunction;
import com.elsarix.extension.application.functions.defaults.DefaultsGetNumberFunction;
import com.elsarix.extension.application.functions.defaults.DefaultsGetObjectFunction;
import com.elsarix.extension.application.functions.defaults.DefaultsGetStringFunction;
import com.elsarix.extension.application.functions.defaults.DefaultsRemoveFunction;
import com.elsarix.extension.application.functions.defaults.DefaultsSaveFunction;
import com.elsarix.extension.application.functions.defaults.DefaultsSetBooleanFunction;
import com.elsarix.extension.application.functions.defaults.DefaultsSetIntFunction;
import com.elsarix.extension.application.functions.defaults.DefaultsSetNumberFunction;
import com.elsarix.extension.application.functions.defaults.DefaultsSetObjectFunction;
import com.elsarix.extension.application.functions.defaults.DefaultsSetStringFunction;
import com.elsarix.extension.application.functions.defaults.UseSharedDefaultsFunction;
import com.elsarix.extension.application.functions.device.BrandFunction;
import com.elsarix.extension.application.functions.device.DisplayMetricsFunction;
import com.elsarix.extension.application.functions.device.GetExternalFilesDirFunction;
import com.elsarix.extension.application.functions.device.GetFilesDirFunction;
import com.elsarix.extension.application.functions.device.IsAutoTimeEnabledFunction;
import com.elsarix.extension.application.functions.device.IsAutoTimeZoneEnabledFunction;
import com.elsarix.extension.application.functions.device.IsDeviceIdleModeFunction;
import com.elsarix.extension.application.functions.device.IsPowerSaveModeFunction;
import com.elsarix.extension.application.functions.device.LocalTimeZoneFunction;
import com.elsarix.extension.application.functions.device.LocaleFunction;
import com.elsarix.extension.application.functions.device.ManufacturerFunction;
import com.elsarix.extension.application.functions.device.ModelFunction;
import com.elsarix.extension.application.functions.device.OperatingSystemFunction;
import com.elsarix.extension.application.functions.device.ProductFunction;
import com.elsarix.extension.application.functions.device.PropertiesFunction;
import com.elsarix.extension.application.functions.device.StartGeneratingDeviceOrientationEventsFunction;
import com.elsarix.extension.application.functions.device.StopGeneratingDeviceOrientationEventsFunction;
import com.elsarix.extension.application.functions.device.UniqueIdFunction;
import com.elsarix.extension.application.functions.display.GetBrightnessFunction;
import com.elsarix.extension.application.functions.display.GetDisplayCutoutFunction;
import com.elsarix.extension.application.functions.display.GetStatusBarHeightFunction;
import com.elsarix.extension.application.functions.display.GetSystemUiVisibilityFunction;
import com.elsarix.extension.application.functions.display.SetBrightnessFunction;
import com.elsarix.extension.application.functions.display.SetNavigationBarColourFunction;
import com.elsarix.extension.application.functions.display.SetNavigationBarStyleFunction;
import com.elsarix.extension.application.functions.display.SetStatusBarColourFunction;
import com.elsarix.extension.application.functions.display.SetStatusBarStyleFunction;
import com.elsarix.extension.application.functions.display.SetSystemUiVisibilityFunction;
import com.elsarix.extension.application.functions.display.UserInterfaceStyleFunction;
import com.elsarix.extension.application.functions.display.WillCutoutAffectViewFunction;
import com.elsarix.extension.application.functions.keyboard.GetHeightFunction;
import com.elsarix.extension.application.functions.keyboard.GetWidthFunction;
import com.elsarix.extension.application.functions.keyboard.GetXFunction;
import com.elsarix.extension.application.functions.keyboard.GetYFunction;
import com.elsarix.extension.application.functions.keyboard.InitFunction;
import com.elsarix.extension.application.functions.keyboard.SetAdjustModeFunction;
import com.elsarix.extension.application.functions.keyboard.ShowFunction;
import com.elsarix.extension.application.functions.keychain.GetFunction;
import com.elsarix.extension.application.functions.keychain.RemoveFunction;
import com.elsarix.extension.application.functions.keychain.SetFunction;
import com.elsarix.extension.application.functions.settings.GetBooleanFunction;
import com.elsarix.extension.application.functions.settings.GetIntFunction;
import com.elsarix.extension.application.functions.settings.GetNumberFunction;
import com.elsarix.extension.application.functions.settings.GetObjectFunction;
import com.elsarix.extension.application.functions.settings.GetStringFunction;
import com.elsarix.extension.application.functions.settings.OpenSettingsScreenFunction;
import com.elsarix.extension.application.functions.settings.SetBooleanFunction;
import com.elsarix.extension.application.functions.settings.SetIntFunction;
import com.elsarix.extension.application.functions.settings.SetNumberFunction;
import com.elsarix.extension.application.functions.settings.SetObjectFunction;
import com.elsarix.extension.application.functions.settings.SetStringFunction;
import com.elsarix.extension.application.functions.view.AddBitmapOverlayFunction;
import com.elsarix.extension.application.functions.view.BackButtonHelperFunction;
import com.elsarix.extension.application.functions.view.BlackScreenHelperFunction;
import com.elsarix.extension.application.functions.view.RemoveBitmapOverlayFunction;
import com.elsarix.extension.application.keyboard.SoftKeyboard;
import com.elsarix.extension.application.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ApplicationContext
        extends FREContext
        implements IExtensionContext, StateChangeCallback, ActivityResultCallback
{
    /**
     * Used as the log tag for the debug messages written by this class.
     */
    public static final String TAG = "ApplicationContext";

    public static final String IMPLEMENTATION = "Android";
    public static final String VERSION = "3";

    public static final String SHARED_PREFERENCES_NAME = "com.elsarix.Application";
    public       boolean       v                       = true;

    /**
     * Each of these four helpers stays null until its accessor below first runs; that accessor
     * then keeps the single instance for the rest of the context's life.
     */
    private ApplicationController _controller = null;
    private AutoStartController   _autoStart  = null;
    private DisplayController     _display    = null;
    private SoftKeyboard          _keyboard   = null;

    /**
     * Kept so that dispose can unregister from the same wrapper it registered with; it is set to
     * null once that is done.
     */
    private AndroidActivityWrapper _aaw;
    /**
     * Receives lifecycle, activity-result and configuration callbacks in insertion order; within
     * this class entries are added only through addStateListener and removed only all at once by
     * dispose.
     */
    private ArrayList<ActivityStateListener> _stateListeners;


    //
    //  Constructor
    //
    public ApplicationContext()
    {
        super();

        // Fetches the static wrapper around the AIR host activity; this context's activity
        // callbacks come from it.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        // Registering for both callback kinds makes the wrapper call onActivityResult,
        // onActivityStateChanged and onConfigurationChanged on this object, which fans them out to
        // _stateListeners.
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );

        // The list starts empty, so nothing is forwarded until an accessor or addStateListener
        // adds a listener.
        _stateListeners = new ArrayList<ActivityStateListener>();
    }


    //
    //	Methods
    //

    @Override
    public void dispose()
    {
        //
        //  dispose of handlers
        //

        _stateListeners.clear();
        // Runs after the listener list is cleared. Unregistering both callbacks stops the wrapper
        // from calling this context again, and nulling _aaw makes a repeated dispose skip this
        // block.
        if (_aaw != null)
        {
            _aaw.removeActivityResultListener( this );
            _aaw.removeActivityStateChangeListner( this );
            _aaw = null;
        }
        // Controller, display and keyboard are each disposed and nulled. If an accessor is called
        // after dispose, it builds a new instance and adds it to the list. With the wrapper
        // already unregistered, that instance receives no activity callbacks.
        if (_controller != null)
        {
            _controller.dispose();
            _controller = null;
        }
        if (_display != null)
        {
            _display.dispose();
            _display = null;
        }
        if (_keyboard != null)
        {
            _keyboard.dispose();
            _keyboard = null;
        }
    }


    /**
     * The AIR runtime calls this to learn which native functions ActionScript may invoke by name.
     * Each key is the string ActionScript passes, and each value is an FREFunction instance
     * created fresh on every call of this method.
     */
    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // Keys are grouped by feature with prefixes such as display_, device_, defaults_,
        // keychain_, settings_, alarmManager_ and softKeyboard_. Several function classes share
        // simple names across packages, so those are written fully qualified to pick the right
        // one. A repeated key would replace the earlier entry without warning, because HashMap.put
        // overwrites.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        // implementation
        functionMap.put( "isSupported", new IsSupportedFunction() );
        functionMap.put( "version", new VersionFunction() );
        functionMap.put( "implementation", new ImplementationFunction() );

        // functions
        functionMap.put( "setDisplayMode", new SetDisplayModeFunction() );
        // setDisplayMode here and display_setDisplayMode below are separate keys bound to classes
        // from different packages.
        functionMap.put( "getDeactivateCode", new GetDeactivateCodeFunction() );

        functionMap.put( "addEventListener", new AddEventListenerFunction() );
        functionMap.put( "removeEventListener", new RemoveEventListenerFunction() );

        //
        //  authorisation support
        //
        functionMap.put( "authorisationStatus", new AuthorisationStatusFunction() );
        functionMap.put( "hasAccess", new HasAccessFunction() );
        functionMap.put( "requestAccess", new RequestAccessFunction() );

        //
        //  setRequestedOrientation
        //
        functionMap.put( "setRequestedOrientation", new SetRequestedOrientationFunction() );

        //
        //  minimising the application
        //
        functionMap.put( "minimise", new MinimiseFunction() );

        //
        //  autostart
        //
        functionMap.put( "setAutoStart", new SetAutoStartFunction() );
        functionMap.put( "wasAutoStarted", new WasAutoStartedFunction() );
        functionMap.put( "isAutoStartEnabled", new IsAutoStartEnabledFunction() );
        functionMap.put( "hasAutoStartPermission", new HasAutoStartPermissionFunction() );
        functionMap.put( "requestAutoStartPermission", new RequestAutoStartPermissionFunction() );

        //
        //  display
        //
        functionMap.put( "display_setDisplayMode", new com.elsarix.extension.application.functions.display.SetDisplayModeFunction() );
        functionMap.put( "display_willCutoutAffectView", new WillCutoutAffectViewFunction() );
        functionMap.put( "display_getDisplayCutout", new GetDisplayCutoutFunction() );
        functionMap.put( "display_setSystemUiVisibility", new SetSystemUiVisibilityFunction() );
        functionMap.put( "display_getSystemUiVisibility", new GetSystemUiVisibilityFunction() );
        functionMap.put( "display_userInterfaceStyle", new UserInterfaceStyleFunction() );
        functionMap.put( "display_setBrightness", new SetBrightnessFunction() );
        functionMap.put( "display_getBrightness", new GetBrightnessFunction() );
        functionMap.put( "display_setLayoutMode", new com.elsarix.extension.application.functions.display.SetLayoutModeFunction() );

        //
        //  device
        //
        functionMap.put( "device_uniqueId", new UniqueIdFunction() );
        functionMap.put( "device_brand", new BrandFunction() );
        functionMap.put( "device_manufacturer", new ManufacturerFunction() );
        functionMap.put( "device_model", new ModelFunction() );
        functionMap.put( "device_product", new ProductFunction() );
        functionMap.put( "device_properties", new PropertiesFunction() );
        functionMap.put( "device_os", new OperatingSystemFunction() );
        functionMap.put( "device_getFilesDir", new GetFilesDirFunction() );
        functionMap.put( "device_getExternalFilesDir", new GetExternalFilesDirFunction() );

        functionMap.put( "device_isDeviceIdleMode", new IsDeviceIdleModeFunction() );
        functionMap.put( "device_isPowerSaveMode", new IsPowerSaveModeFunction() );
        functionMap.put( "device_isAutoTimeEnabled", new IsAutoTimeEnabledFunction() );
        functionMap.put( "device_isAutoTimeZoneEnabled", new IsAutoTimeZoneEnabledFunction() );

        // These keys use the device package's listener classes, which are distinct from the
        // top-level addEventListener and removeEventListener pair registered above.
        functionMap.put( "device_addEventListener", new com.elsarix.extension.application.functions.device.AddEventListenerFunction() );
        functionMap.put( "device_removeEventListener", new com.elsarix.extension.application.functions.device.RemoveEventListenerFunction() );

        // displayMetrics, the orientation-event pair and locale use device-package classes but are
        // registered without the device_ prefix, so ActionScript must call them by exactly these
        // names.
        functionMap.put( "displayMetrics", new DisplayMetricsFunction() );

        functionMap.put( "startGeneratingDeviceOrientationEvents", new StartGeneratingDeviceOrientationEventsFunction() );
        functionMap.put( "stopGeneratingDeviceOrientationEvents", new StopGeneratingDeviceOrientationEventsFunction() );

        functionMap.put( "locale", new LocaleFunction() );
        functionMap.put( "device_localTimeZone", new LocalTimeZoneFunction() );

        //
        //  deep linking
        //
        functionMap.put( "checkUrlSchemeSupport", new CheckURLSchemeSupportFunction() );

        //
        //  statusbar
        //
        functionMap.put( "setStatusBarStyle", new SetStatusBarStyleFunction() );
        functionMap.put( "setStatusBarHidden", new SetStatusBarHiddenFunction() );
        functionMap.put( "setStatusBarColour", new SetStatusBarColourFunction() );
        functionMap.put( "setNavigationBarColour", new SetNavigationBarColourFunction() );
        functionMap.put( "setNavigationBarStyle", new SetNavigationBarStyleFunction() );
        functionMap.put( "getStatusBarHeight", new GetStatusBarHeightFunction() );

        //
        //  preferences
        //
        functionMap.put( "defaults_useSharedDefaults", new UseSharedDefaultsFunction() );
        functionMap.put( "defaults_save", new DefaultsSaveFunction() );
        functionMap.put( "defaults_remove", new DefaultsRemoveFunction() );

        functionMap.put( "defaults_setBoolean", new DefaultsSetBooleanFunction() );
        functionMap.put( "defaults_getBoolean", new DefaultsGetBooleanFunction() );
        functionMap.put( "defaults_setString", new DefaultsSetStringFunction() );
        functionMap.put( "defaults_getString", new DefaultsGetStringFunction() );
        functionMap.put( "defaults_setNumber", new DefaultsSetNumberFunction() );
        functionMap.put( "defaults_getNumber", new DefaultsGetNumberFunction() );
        functionMap.put( "defaults_setInt", new DefaultsSetIntFunction() );
        functionMap.put( "defaults_getInt", new DefaultsGetIntFunction() );
        functionMap.put( "defaults_setObject", new DefaultsSetObjectFunction() );
        functionMap.put( "defaults_getObject", new DefaultsGetObjectFunction() );

        // keychain
        functionMap.put( "keychain_isSupported", new com.elsarix.extension.application.functions.keychain.IsSupportedFunction() );
        functionMap.put( "keychain_set", new SetFunction() );
        functionMap.put( "keychain_get", new GetFunction() );
        functionMap.put( "keychain_remove", new RemoveFunction() );

        // settings
        functionMap.put( "settings_isSupported", new com.elsarix.extension.application.functions.settings.IsSupportedFunction() );
        functionMap.put( "settings_openSettingsScreen", new OpenSettingsScreenFunction() );
        functionMap.put( "settings_setBoolean", new SetBooleanFunction() );
        functionMap.put( "settings_getBoolean", new GetBooleanFunction() );
        functionMap.put( "settings_setString", new SetStringFunction() );
        functionMap.put( "settings_getString", new GetStringFunction() );
        functionMap.put( "settings_setNumber", new SetNumberFunction() );
        functionMap.put( "settings_getNumber", new GetNumberFunction() );
        functionMap.put( "settings_setInt", new SetIntFunction() );
        functionMap.put( "settings_getInt", new GetIntFunction() );
        functionMap.put( "settings_setObject", new SetObjectFunction() );
        functionMap.put( "settings_getObject", new GetObjectFunction() );

        // alarmManager
        functionMap.put( "alarmManager_isSupported", new com.elsarix.extension.application.functions.alarms.IsSupportedFunction() );
        functionMap.put( "alarmManager_register", new RegisterFunction() );
        functionMap.put( "alarmManager_setAlarm", new SetAlarmFunction() );
        functionMap.put( "alarmManager_cancelAlarm", new CancelAlarmFunction() );
        functionMap.put( "alarmManager_cancelAlarmById", new CancelAlarmByIdFunction() );
        functionMap.put( "alarmManager_cancelAllAlarms", new CancelAllAlarmsFunction() );

        // softkeyboard
        functionMap.put( "softKeyboard_init", new InitFunction() );
        functionMap.put( "softKeyboard_setAdjustMode", new SetAdjustModeFunction() );
        functionMap.put( "softKeyboard_getWidth", new GetWidthFunction() );
        functionMap.put( "softKeyboard_getHeight", new GetHeightFunction() );
        functionMap.put( "softKeyboard_getX", new GetXFunction() );
        functionMap.put( "softKeyboard_getY", new GetYFunction() );
        functionMap.put( "softKeyboard_show", new ShowFunction() );

        //
        //  Android only black screen for start up support
        //
        functionMap.put( "blackScreenHelper", new BlackScreenHelperFunction() );
        functionMap.put( "backButtonHelper", new BackButtonHelperFunction() );

        functionMap.put( "addBitmapOverlay", new AddBitmapOverlayFunction() );
        functionMap.put( "removeBitmapOverlay", new RemoveBitmapOverlayFunction() );

        //
        //  Accessibility
        //
        functionMap.put( "accessibility_voiceOverEnabled", new VoiceOverEnabledFunction() );

        return functionMap;
    }


    //
    //	Controllers
    //

    public ApplicationController controller()
    {
        // Creates the ApplicationController on the first call and registers it as a state listener
        // in the same step, so the returned instance stays in the list until dispose clears it.
        // onActivityStateChanged also calls this on STARTED, so the controller exists after the
        // first start even if ActionScript never asked for it.
        if (_controller == null)
        {
            _controller = new ApplicationController( this );
            addStateListener( _controller );
        }
        return _controller;
    }


    /**
     * Uses the same lazy pattern as controller(): the AutoStartController is created and appended
     * to the listener list on the first call only, and later calls return that instance.
     */
    public AutoStartController autoStart()
    {
        if (_autoStart == null)
        {
            _autoStart = new AutoStartController( this );
            addStateListener( _autoStart );
        }
        return _autoStart;
    }


    /**
     * DisplayController is created lazily in the same way. Its position in the listener list
     * depends on when it is first requested relative to the other helpers. For example, if
     * display() runs before the first STARTED creates the controller, display hears each lifecycle
     * callback first.
     */
    public DisplayController display()
    {
        if (_display == null)
        {
            _display = new DisplayController( this );
            addStateListener( _display );
        }
        return _display;
    }


    /**
     * Lazily creates and registers the SoftKeyboard; existingKeyboard reads the same field without
     * those side effects.
     */
    public SoftKeyboard keyboard()
    {
        if (_keyboard == null)
        {
            _keyboard = new SoftKeyboard( this );
            addStateListener( _keyboard );
        }
        return _keyboard;
    }


    /** The soft keyboard, or null while nothing has created it. */
    public SoftKeyboard existingKeyboard()
    {
        // Returns the field directly, so a caller can test for a keyboard without creating one or
        // adding a listener.
        return _keyboard;
    }


    //
    //  Events
    //

    public void addStateListener( ActivityStateListener listener )
    {
        // Appends without checking for duplicates, so a listener added twice is notified twice per
        // event. The lazy accessors avoid this by adding each helper only at the moment it is
        // created.
        _stateListeners.add( listener );
    }

    /**
     * Logs the request and result codes, then passes every result to every listener, in list
     * order, regardless of request code.
     */
    @Override public void onActivityResult( int requestCode, int resultCode, Intent intent )
    {
        Logger.d( TAG, "onActivityResult( %d, %d, ... )", requestCode, resultCode );
        for (ActivityStateListener listener : _stateListeners)
        {
            listener.onActivityResult( requestCode, resultCode, intent );
        }
    }


    /**
     * Maps the wrapper's lifecycle state to the matching callback on each listener in list order,
     * then makes sure the application controller exists once the activity has started.
     */
    @Override public void onActivityStateChanged( AndroidActivityWrapper.ActivityState activityState )
    {
        // Logs the state name together with the action of the intent returned by the activity's
        // getIntent().
        Logger.d( TAG, "onActivityStateChanged( %s ) %s", activityState.name(), getActivity().getIntent().getAction() );
        // A single try wraps the whole loop. An exception thrown by any listener is ignored, but
        // it also ends the loop, so listeners later in the list miss this state change.
        try
        {
            for (ActivityStateListener listener : _stateListeners)
            {
                // Each listed state calls exactly one listener method; any state without a case
                // here reaches no listener.
                switch (activityState)
                {
                    case STARTED:
                        listener.onStart();
                        break;
                    case STOPPED:
                        listener.onStop();
                        break;
                    case PAUSED:
                        listener.onPause();
                        break;
                    case RESTARTED:
                        listener.onRestart();
                        break;
                    case DESTROYED:
                        listener.onDestroy();
                        break;
                    case RESUMED:
                        listener.onResume();
                        break;
                }
            }
        }
        catch (Exception e)
        {
        }

        // This runs after the loop and outside the try, so creating the controller never adds to
        // _stateListeners while the list is being iterated; for an ArrayList that would throw
        // ConcurrentModificationException. Because the controller is added after the dispatch, a
        // controller created here does not receive onStart for this same event and first hears the
        // next state change.
        switch (activityState)
        {
            case STARTED:
            {
                controller();
            }
            break;
        }
    }


    /**
     * Forwards configuration changes to every listener in list order. Unlike the lifecycle
     * dispatch there is no try here, so an exception from a listener propagates back to the
     * wrapper.
     */
    @Override public void onConfigurationChanged( Configuration newConfig )
    {
        for (ActivityStateListener listener : _stateListeners)
        {
            listener.onConfigurationChanged( newConfig );
        }
    }


    /**
     * Sends code and data to the ActionScript side as an asynchronous status event. Any exception
     * raised while dispatching is caught and dropped, so the caller continues normally.
     */
    @Override
    public void dispatchEvent( final String code, final String data )
    {
        try
        {
            dispatchStatusEventAsync( code, data );
        }
        catch (Exception e)
        {
        }
    }

}
