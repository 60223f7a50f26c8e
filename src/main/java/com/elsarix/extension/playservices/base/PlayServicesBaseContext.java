/*
 * Registers with AIR's activity wrapper in the constructor and unregisters in dispose, so activity
 * results reach this context only while it is alive. getFunctions maps the AS3-visible names to
 * function objects. onActivityResult acts only on ShowErrorDialogFunction's request code.
 */
package com.elsarix.extension.playservices.base;

import android.content.Intent;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.playservices.base.events.GoogleApiAvailabilityEvent;
import com.elsarix.extension.playservices.base.functions.ImplementationFunction;
import com.elsarix.extension.playservices.base.functions.IsSupportedFunction;
import com.elsarix.extension.playservices.base.functions.availability.AttemptResolutionFunction;
import com.elsarix.extension.playservices.base.functions.availability.GetErrorStringFunction;
import com.elsarix.extension.playservices.base.functions.availability.GetInstalledGooglePlayServicesVersionFunction;
import com.elsarix.extension.playservices.base.functions.availability.IsGooglePlayServicesAvailableFunction;
import com.elsarix.extension.playservices.base.functions.availability.IsUserRecoverableErrorFunction;
import com.elsarix.extension.playservices.base.functions.availability.ShowErrorDialogFunction;
import com.elsarix.extension.playservices.base.functions.availability.ShowErrorNotificationFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * Native context for the Google Play services availability functions. The result of the error
 * dialog or resolution (request code 99550) goes back as apiavailability_error_dialog_closed.
 */
public class PlayServicesBaseContext extends FREContext implements ActivityResultCallback
{
    private AndroidActivityWrapper _aaw;


    public PlayServicesBaseContext()
    {
        // The wrapper is kept so that dispose removes the listener from the same instance.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener( this );
    }


    @Override
    public void dispose()
    {
        // Clearing _aaw after removal makes a second dispose skip the removal call.
        if (_aaw != null)
        {
            _aaw.removeActivityResultListener( this );
            _aaw = null;
        }
    }


    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // Each key is the name AS3 passes to call. A fresh map and fresh function objects are
        // built on every call.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        functionMap.put( "isSupported", new IsSupportedFunction() );
        functionMap.put( "implementation", new ImplementationFunction() );

        // These availability functions wrap Google Play services checks, error dialogs and
        // notifications, and the installed-version query.
        functionMap.put( "isGooglePlayServicesAvailable", new IsGooglePlayServicesAvailableFunction() );
        functionMap.put( "getErrorString", new GetErrorStringFunction() );
        functionMap.put( "isUserRecoverableError", new IsUserRecoverableErrorFunction() );
        functionMap.put( "showErrorDialog", new ShowErrorDialogFunction() );
        functionMap.put( "showErrorNotification", new ShowErrorNotificationFunction() );
        functionMap.put( "attemptResolution", new AttemptResolutionFunction() );
        functionMap.put( "getInstalledGooglePlayServicesVersion", new GetInstalledGooglePlayServicesVersionFunction() );

        return functionMap;
    }


    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Results with other request codes belong to other listeners on the same wrapper and are
        // ignored here.
        if (requestCode == ShowErrorDialogFunction.PLAY_SERVICES_REQUESTCODE)
        {
            // The result code, such as Activity.RESULT_OK or RESULT_CANCELED, is formatted by
            // GoogleApiAvailabilityEvent.formatForEvent and delivered to AS3 asynchronously.
            dispatchStatusEventAsync( GoogleApiAvailabilityEvent.ERROR_DIALOG_CLOSED, GoogleApiAvailabilityEvent.formatForEvent( resultCode ) );
        }
    }

}
