/*
 * Bridges the AIR runtime and the in-app billing code. getFunctions gives AIR the table of native
 * functions by name, and the billing controller is created lazily by controller(). The constructor
 * registers this context with the AIR activity wrapper for activity results and state changes;
 * those callbacks reach the controller only once it exists, so any that arrive earlier are
 * dropped. dispose unregisters the listeners and disposes the controller, and dispatchEvent sends
 * status events back to AIR.
 */
package com.elsarix.extension.inappbilling;

import android.content.Intent;
import android.content.res.Configuration;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.inappbilling.controller.InAppBillingController;
import com.elsarix.extension.inappbilling.functions.ImplementationFunction;
import com.elsarix.extension.inappbilling.functions.IsSupportedFunction;
import com.elsarix.extension.inappbilling.functions.VersionFunction;
import com.elsarix.extension.inappbilling.functions.applicationreceipt.GetAppReceiptFunction;
import com.elsarix.extension.inappbilling.functions.applicationreceipt.RefreshFunction;
import com.elsarix.extension.inappbilling.functions.purchases.FinishPurchaseFunction;
import com.elsarix.extension.inappbilling.functions.purchases.GetPendingPurchasesFunction;
import com.elsarix.extension.inappbilling.functions.purchases.GetPurchasesFunction;
import com.elsarix.extension.inappbilling.functions.purchases.IsChangePurchaseSupportedFunction;
import com.elsarix.extension.inappbilling.functions.purchases.IsGetPurchasesSupportedFunction;
import com.elsarix.extension.inappbilling.functions.purchases.RestorePurchasesFunction;
import com.elsarix.extension.inappbilling.functions.purchases.StartDownloadsFunction;
import com.elsarix.extension.inappbilling.functions.updates.CheckAppUpdateFunction;
import com.elsarix.extension.inappbilling.functions.updates.StartAppUpdateFunction;

import java.util.HashMap;
import java.util.Map;

public class InAppBillingContext
        extends FREContext
        implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{

    public static final String TAG = "InAppBillingContext";

    /**
     * The key check: the purchase functions answer only while this is true. Nothing here sets it.
     */
    public boolean v;

    /**
     * Null until the first controller() call and again after dispose; while null, every lifecycle
     * callback below does nothing.
     */
    private InAppBillingController _controller = null;

    /**
     * Kept so dispose can remove the same listeners the constructor added; it is set to null
     * there, so a second dispose skips the removal.
     */
    private AndroidActivityWrapper _aaw;


    public InAppBillingContext()
    {
        // Registering in the constructor means each instance receives activity callbacks from
        // creation until dispose, whether or not a controller has been made yet.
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
        if ( _controller != null )
        {
            // The controller is disposed after the listeners are removed, so no activity callback
            // can reach it during or after its own dispose.
            _controller.dispose();
            _controller = null;
        }
    }

    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // A new map and new function objects are built on each call. The keys are the names the
        // AIR side calls, and the two other IsSupportedFunction classes are written with their
        // packages because the short name refers to the imported one.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        functionMap.put( "isSupported", new IsSupportedFunction() );
        functionMap.put( "version", new VersionFunction() );
        functionMap.put( "implementation", new ImplementationFunction() );

        functionMap.put( "getPurchases", new GetPurchasesFunction() );
        functionMap.put( "getPendingPurchases", new GetPendingPurchasesFunction() );
        functionMap.put( "restorePurchases", new RestorePurchasesFunction() );
        functionMap.put( "isGetPurchasesSupported", new IsGetPurchasesSupportedFunction() );
        functionMap.put( "finishPurchase", new FinishPurchaseFunction() );
        functionMap.put( "isChangePurchaseSupported", new IsChangePurchaseSupportedFunction() );
        functionMap.put( "startDownloads", new StartDownloadsFunction() );

        functionMap.put( "inAppUpdates_isSupported", new com.elsarix.extension.inappbilling.functions.updates.IsSupportedFunction() );
        functionMap.put( "inAppUpdates_checkAppUpdate", new CheckAppUpdateFunction() );
        functionMap.put( "inAppUpdates_startAppUpdate", new StartAppUpdateFunction() );

        functionMap.put( "applicationReceipt_isSupported", new com.elsarix.extension.inappbilling.functions.applicationreceipt.IsSupportedFunction() );
        functionMap.put( "applicationReceipt_getAppReceipt", new GetAppReceiptFunction() );
        functionMap.put( "applicationReceipt_refresh", new RefreshFunction() );

        return functionMap;
    }

    // - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -
    // Main Controller
    //

    public InAppBillingController controller()
    {
        // Lazily creates the controller bound to this context; after dispose has cleared it, the
        // next call creates a fresh one.
        if (_controller == null)
        {
            _controller = new InAppBillingController( this );
        }
        return _controller;
    }


    // - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -
    // Activity handling
    //

    @Override
    public void onActivityResult( final int requestCode, final int resultCode, final Intent intent )
    {
        // Results that arrive before the controller exists are not stored or replayed.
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
            // Each listed state maps to the controller method of the same name; any state not
            // listed here is ignored.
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
            // Forwarded only when a controller exists, like the other activity callbacks.
            _controller.onConfigurationChanged( newConfig );
        }
    }

    // - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -- - - - - -
    // Dispatch Events
    //

    @Override
    public void dispatchEvent( String code, String data )
    {
        try
        {
            // Any exception from dispatchStatusEventAsync is swallowed, so a failed dispatch is
            // silent and callers, including store callbacks, never see it.
            dispatchStatusEventAsync( code, data );
        }
        catch ( Exception ee ) {}
    }

}
