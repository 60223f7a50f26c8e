/*
 * Bridges the extension's push service interface to Firebase Cloud Messaging. register() requests
 * a token from FirebaseMessaging, caches it in _currentToken, persists it under "__dtpn_ps_token"
 * and dispatches registration events through the extension context, while unregister() deletes the
 * token on a worker thread. The _registered flag is set only when a token request succeeds, and it
 * gates topic calls and the replay of the launch intent in checkStartupData(). The static
 * hasDispatchedRegisterSuccess flag is shared with FcmMessagingService, so a token arriving
 * through onNewToken is reported either as a first success or as a change. Tag, user id and
 * consent calls return false or do nothing, and in-app messaging is created lazily and released by
 * dispose().
 */
package com.elsarix.extension.pushnotifications.fcm;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.pushnotifications.events.RegistrationEvent;
import com.elsarix.extension.pushnotifications.notifications.receivers.NotificationReceiver;
import com.elsarix.extension.pushnotifications.notifications.state.PersistentState;
import com.elsarix.extension.pushnotifications.services.InAppMessagingController;
import com.elsarix.extension.pushnotifications.services.Service;
import com.elsarix.extension.pushnotifications.services.ServiceController;
import com.elsarix.extension.pushnotifications.utils.Errors;
import com.elsarix.extension.pushnotifications.utils.Logger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FcmController implements   ServiceController
{
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 44332230;

    /**
     * Set true when we dispatch the "registration:register:success" event
     */
    public static boolean hasDispatchedRegisterSuccess = false;


    public static final String TAG = "FcmController";


    /**
     * Returns true only when GoogleApiAvailability reports SUCCESS for the activity. Any other
     * result code gives false, and a user-resolvable one is only logged. An exception is passed to
     * Errors.handleException and also gives false, because supported starts as false.
     */
    public static boolean isSupported( Activity activity )
    {
        Logger.d( TAG, "isSupported() " );

        // A device whose manufacturer string equals this exact, case-sensitive value is rejected
        // before Play services is queried.
        if (Build.MANUFACTURER.equals( "Amazon" ))
        {
            return false;
        }

        boolean supported = false;
        try {
            GoogleApiAvailability api = GoogleApiAvailability.getInstance();
            int resultCode = api.isGooglePlayServicesAvailable( activity );
            if (resultCode != ConnectionResult.SUCCESS)
            {
                supported = false;
                if (api.isUserResolvableError( resultCode ))
                {
                    Logger.d( TAG, "isSupported() - User recoverable error - use GoogleApiAvailability to resolve" );
                }
            }
            else
            {
                supported = true;
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }

        return supported;
    }



    /**
     * Keeps the context and also publishes it to FcmMessagingService's static field, so the
     * system-created messaging service can dispatch registration events; the service argument is
     * not stored.
     */
    public FcmController( IExtensionContext context, Service service )
    {
        this._extContext = context;

        FcmMessagingService.extensionContext = context;
    }

    /**
     * Disposes in-app messaging first, so its Firebase listeners are removed while the context
     * still exists; the token listeners in register() and getDeviceToken() see the null context
     * afterwards and return early.
     */
    @Override
    public void dispose()
    {
        if (_inAppMessaging != null)
        {
            _inAppMessaging.dispose();
            _inAppMessaging = null;
        }

        _extContext = null;
    }

    @Override
    public boolean isSupported()
    {
        // Reads the activity from the context, so call it only before dispose() clears the
        // context.
        return isSupported( _extContext.getActivity() );
    }








    ///////////////////////////////////////////////////////////////////////////
    ///																		//
    ///		REGISTRATION													//
    ///																		//
    ///////////////////////////////////////////////////////////////////////////



    @Override
    public void register()
    {
        Logger.d( TAG, "register()" );
        // Sent before any check, so a listener sees "registering" even when registration then
        // fails because no Firebase app exists.
        _extContext.dispatchEvent( "registration:registering", "" );

        // Cleared so that the next token, whether from this request or from onNewToken, is
        // reported as "registration:register:success" rather than as "registration:changed".
        hasDispatchedRegisterSuccess = false;

        List<FirebaseApp> apps = FirebaseApp.getApps( _extContext.getActivity().getApplicationContext() );
        // An empty list means no FirebaseApp was initialised for this application. Failure is then
        // reported with code 0, and no token is requested.
        if (apps.size() == 0)
        {
            Logger.d( TAG, "ERROR::Firebase App not configured" );
            _extContext.dispatchEvent( "registration:register:failed",
                                       RegistrationEvent.formatErrorForEvent( 0, "Firebase App not configured" ) );
        }
        else
        {
            Logger.d( TAG, "DEBUG:: apps.size = %d", apps.size() );
            for (FirebaseApp app : apps)
            {
                Logger.d( TAG, "DEBUG:: app id   : %s", app.getOptions().getApplicationId() );
                Logger.d( TAG, "DEBUG:: sender id: %s", app.getOptions().getGcmSenderId() );
            }

            // Asynchronous: register() returns before the token arrives, and one of the two
            // listeners below runs later.
            FirebaseMessaging.getInstance().getToken()
                    .addOnSuccessListener( token ->
                                           {
                                               // Nothing to report to once dispose() has run.
                                               if (_extContext == null) return;
                                               if (token != null)
                                               {
                                                   // The token is cached, persisted and the flag set
                                                   // before the dispatch, so a handler that calls
                                                   // getDeviceToken() in response already gets this
                                                   // token.
                                                   _currentToken = token;
                                                   PersistentState.getState( _extContext.getActivity() ).putString( "__dtpn_ps_token", _currentToken );
                                                   hasDispatchedRegisterSuccess = true;
                                                   _extContext.dispatchEvent( "registration:register:success",
                                                                              RegistrationEvent.formatTokenForEvent( _currentToken ) );
                                               }
                                               else
                                               {
                                                   Logger.d( TAG, "register(): token == null" );
                                               }

                                               // Set to true even when the token is null, which
                                               // enables topic calls and lets checkStartupData()
                                               // below replay the launch intent.
                                               _registered = true;

                                               checkStartupData();

                                           }
                    )
                    .addOnFailureListener( e ->
                                           {
                                               if (_extContext == null) return;
                                               // Failure uses code -1, which is distinct from the 0
                                               // used when no Firebase app is configured.
                                               _extContext.dispatchEvent( "registration:register:failed",
                                                                          RegistrationEvent.formatErrorForEvent( -1, e.getLocalizedMessage() ) );
                                               _registered = false;

                                               Errors.handleException( e );
                                           }
                    );


        }
    }



    @Override
    public void unregister()
    {
        Logger.d( TAG, "unregister()" );

        // deleteToken() is started from a new thread. The completion listener dispatches
        // "registration:unregistered" whether the task succeeded or failed, and skips the dispatch
        // once dispose() has cleared the context.
        new Thread( new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(
                            new OnCompleteListener<Void>()
                            {
                                @Override
                                public void onComplete( Task<Void> task )
                                {
                                    if (_extContext != null) _extContext.dispatchEvent( "registration:unregistered", "" );
                                }
                            } );

                }
                catch (Exception e)
                {
                    Errors.handleException( e );
                }
            }
        } ).start();

        // Cleared at once: the token is being deleted, and topics need a registration again.
        _registered = false;
        _currentToken = null;
    }




    /**
     * Set by a successful token request and cleared by a failed one or by unregister(); topic
     * calls and checkStartupData() act only while it is true.
     */
    private boolean _registered = false;

    /**
     * Null until a token arrives and again after unregister(); getDeviceToken() maps null to an
     * empty string.
     */
    private String _currentToken = null;


    /**
     * Cleared by dispose(); the asynchronous listeners test it before use.
     */
    private IExtensionContext _extContext;



    /**
     * Returns the cached token at once, or "" before any successful registration and after
     * unregister. A fresh token is also requested asynchronously. If it differs, it is persisted
     * under "__dtpn_ps_token" and "registration:changed" is dispatched, so the value returned by
     * this call can be the previous token.
     */
    @Override
    public String getDeviceToken()
    {
        if (_currentToken != null)
        {
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener( token ->
                                                                             {
                                                                                 // Skipped when the token is unchanged, so repeated
                                                                                 // calls do not persist or dispatch again. The
                                                                                 // context check covers a reply that arrives after
                                                                                 // dispose().
                                                                                 if (token != null && !token.equals( _currentToken ) && _extContext != null)
                                                                                 {
                                                                                     _currentToken = token;

                                                                                     PersistentState.getState( _extContext.getActivity() ).putString( "__dtpn_ps_token", _currentToken );
                                                                                     _extContext.dispatchEvent( "registration:changed", RegistrationEvent.formatTokenForEvent( _currentToken ) );
                                                                                 }
                                                                             } );
            return _currentToken;
        }

        return "";
    }

    @Override
    public String getServiceToken()
    {
        // Returns the same value as getDeviceToken(), including its asynchronous refresh and any
        // "registration:changed" event.
        return getDeviceToken();
    }






    @Override
    public boolean canSendTags()
    {
        return false;
    }


    @Override
    public boolean canSubscribeToTopics()
    {
        return true;
    }




    @Override
    public boolean sendTags( HashMap<String,String> tags )
    {
        return false;
    }

    @Override
    public boolean deleteTags( ArrayList<String> keys )
    {
        return false;
    }

    @Override
    public boolean getTags()
    {
        return false;
    }

    @Override
    public void removeUserId()
    {
    }

    @Override
    public void setUserId( String userId, String authToken )
    {
    }

    @Override
    public void checkStartupData()
    {
        // Passes the activity's current intent to NotificationReceiver so that a notification
        // which launched the app is handled. register() calls this after a successful token
        // request, and it does nothing before then because _registered is false.
        if (_registered)
        {
            Intent intent = _extContext.getActivity().getIntent();

            NotificationReceiver.handleIntent( _extContext.getActivity(), intent );
        }
    }






    @Override
    public boolean provideUserConsent( boolean consent )
    {
        return false;
    }

    @Override
    public void cancelAll()
    {
        // NotificationManager.cancelAll removes every notification this app has posted, not only
        // push notifications.
        NotificationManager notificationManager = (NotificationManager) _extContext.getActivity().getSystemService( Context.NOTIFICATION_SERVICE );
        notificationManager.cancelAll();
    }




    ///////////////////////////////////////////////////////////////////////////
    ///																		//
    ///		TOPICS															//
    ///																		//
    ///////////////////////////////////////////////////////////////////////////




    @Override
    public boolean subscribeToTopic( String topic )
    {
        Logger.d( TAG, "subscribeToTopic( %s )", topic );

        try
        {
            // True only means the request was issued while registered, because the subscription
            // completes asynchronously. False means not registered or that the call threw.
            if (_registered)
            {
                FirebaseMessaging.getInstance().subscribeToTopic( topic );
                return true;
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }

        return false;
    }

    @Override
    public boolean unsubscribeFromTopic( String topic )
    {
        Logger.d( TAG, "unsubscribeFromTopic( %s )", topic );
        try
        {
            if (_registered)
            {
                // As with subscribing, true only means the unsubscribe request was issued while
                // registered.
                FirebaseMessaging.getInstance().unsubscribeFromTopic( topic );
                return true;
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }

        return false;
    }


    ///////////////////////////////////////////////////////////////////////////
    ///																		//
    ///		FIREBASE IN APP MESSAGING										//
    ///																		//
    ///////////////////////////////////////////////////////////////////////////


    @Override
    public InAppMessagingController inAppMessaging()
    {
        // Created on the first call and reused afterwards. If construction throws an Exception or
        // an Error, the stack trace is printed and null is returned, and the next call tries
        // again.
        if (_inAppMessaging == null)
        {
            Logger.d( TAG, "Creating FirebaseInAppMessagingController()" );
            try
            {
                _inAppMessaging = new FirebaseInAppMessagingController( _extContext );
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            catch (Error e)
            {
                e.printStackTrace();
            }
        }
        return _inAppMessaging;
    }


    /**
     * Owned by this controller: dispose() disposes it, which removes the Firebase listeners it
     * registered.
     */
    private FirebaseInAppMessagingController _inAppMessaging = null;





}
