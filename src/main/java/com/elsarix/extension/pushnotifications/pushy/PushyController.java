/*
 * Adapts the Pushy SDK to the ServiceController contract. register() starts the Pushy listener and
 * runs a PushyRegistrationTask off the main thread. That task calls handleRegistration back on the
 * UI thread, which stores the token and dispatches a success or failure event to the extension
 * context. The token getters return whatever handleRegistration last stored, so they return null
 * until a registration has succeeded. Topic, tag, consent and user operations report no support by
 * returning false or doing nothing. Startup intents and cancelling are handed to the shared
 * notification classes.
 */
package com.elsarix.extension.pushnotifications.pushy;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.pushnotifications.events.RegistrationEvent;
import com.elsarix.extension.pushnotifications.notifications.Notifications;
import com.elsarix.extension.pushnotifications.notifications.receivers.NotificationReceiver;
import com.elsarix.extension.pushnotifications.services.InAppMessagingController;
import com.elsarix.extension.pushnotifications.services.Service;
import com.elsarix.extension.pushnotifications.services.ServiceController;
import com.elsarix.extension.pushnotifications.utils.Errors;
import com.elsarix.extension.pushnotifications.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import me.pushy.sdk.Pushy;

public class PushyController
    implements ServiceController
{
    public static final String TAG = "PushyController";


    ////////////////////////////////////////////////////////////////
    //      CONSTRUCTOR
    //


    public PushyController( IExtensionContext extContext, Service service )
    {
        _extContext = extContext;
        _service = service;
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    //  IMPLEMENTATION
    //



    @Override
    public boolean isSupported()
    {
        return PushySupport.isSupported();
    }



    @Override
    public void register()
    {
        Logger.d( TAG, "register()" );
        try
        {
            // Both Pushy calls use the application context rather than the activity, so the
            // background task holds no reference to the activity itself.
            Pushy.listen( _extContext.getActivity().getApplicationContext() );

            // Registration finishes asynchronously through handleRegistration, so this method
            // returns before any token is known. Any exception here, including one from a null
            // activity, goes to Errors.handleException instead of propagating.
            PushyRegistrationTask task = new PushyRegistrationTask(this, _extContext.getActivity().getApplicationContext());
            task.execute();
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
    }


    /**
     * Package-private callback from PushyRegistrationTask.onPostExecute. A null id means
     * Pushy.register threw; in that case it dispatches REGISTER_FAILED with code -1 and leaves the
     * stored tokens unchanged. Otherwise the same id is stored as both the device and the service
     * token and is passed twice in the success payload.
     */
    void handleRegistration( String registrationId )
    {
        Logger.d( TAG, "handleRegistration( %s )", registrationId );
        if (registrationId == null)
        {
            _extContext.dispatchEvent( RegistrationEvent.REGISTER_FAILED, RegistrationEvent.formatErrorForEvent( -1, "Pushy registration failed" ) );
            return;
        }
        _deviceToken = registrationId;
        _serviceToken = registrationId;
        _extContext.dispatchEvent( "registration:register:success", RegistrationEvent.formatTokenForEvent( registrationId, registrationId ) );
    }



    @Override
    public void unregister()
    {
        Logger.d( TAG, "unregister()" );

        // Only dispatches the unregistered event with an empty JSON object; no Pushy call is made
        // and the stored token is kept.
        _extContext.dispatchEvent( "registration:unregistered", "{}" );
    }


    @Override
    public String getDeviceToken()
    {
        // Returns the service token, which holds the same id that handleRegistration stores in
        // both fields.
        return _serviceToken;
    }


    @Override
    public String getServiceToken()
    {
        return _serviceToken;
    }


    /**
     * No-op for this service: the identifier and parameters are ignored.
     */
    @Override
    public void setUserId( String identifier, String parameters )
    {

    }


    @Override
    public void removeUserId()
    {

    }


    @Override
    public boolean subscribeToTopic( String topicName )
    {
        return false;
    }


    @Override
    public boolean unsubscribeFromTopic( String topicName )
    {
        return false;
    }


    @Override
    public boolean canSubscribeToTopics()
    {
        return false;
    }


    @Override
    public boolean sendTags( HashMap<String,String> tags )
    {
        return false;
    }


    @Override
    public boolean deleteTags( ArrayList<String> tags )
    {
        return false;
    }


    @Override
    public boolean getTags()
    {
        return false;
    }


    @Override
    public boolean canSendTags()
    {
        return false;
    }


    @Override
    public boolean provideUserConsent( boolean consent )
    {
        return false;
    }


    @Override
    public void checkStartupData()
    {
        // Passes the intent that launched the activity to NotificationReceiver, so a notification
        // that opened the app is handled at startup.
        NotificationReceiver.handleIntent( _extContext.getActivity(), _extContext.getActivity().getIntent() );
    }


    @Override
    public void cancelAll()
    {
        Notifications.instance().cancelAllNotifications();
    }


    @Override
    public void dispose()
    {
    }


    @Override
    public InAppMessagingController inAppMessaging()
    {
        // Null signals that there is no in-app messaging for this service, so callers must check
        // for null before using the result.
        return null;
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    //  PROPERTIES
    //


    private IExtensionContext _extContext;
    private Service _service;
    private String _deviceToken;
    private String _serviceToken;



    public static boolean hasDispatchedRegisterSuccess = false;

}
