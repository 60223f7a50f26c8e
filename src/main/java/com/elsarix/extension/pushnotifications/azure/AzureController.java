/*
 * Drives push registration through Firebase Cloud Messaging and an Azure notification hub, as one
 * implementation of the extension's service controller contract. register() checks that Firebase
 * is configured and asks Firebase for a token asynchronously. When the token arrives, it marks the
 * controller registered and starts AzureRegistrationService, which does the hub registration. The
 * static context and the registered and hasDispatchedRegisterSuccess flags are shared with that
 * service, which reads them to choose which event to dispatch. unregister() undoes both
 * registrations on a background thread, and the token getters read back what the service stored in
 * PersistentState. Topics are supported here, but tags, user ids, consent and in-app messaging are
 * not.
 */
package com.elsarix.extension.pushnotifications.azure;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.pushnotifications.events.RegistrationEvent;
import com.elsarix.extension.pushnotifications.notifications.receivers.NotificationReceiver;
import com.elsarix.extension.pushnotifications.notifications.state.PersistentState;
import com.elsarix.extension.pushnotifications.services.InAppMessagingController;
import com.elsarix.extension.pushnotifications.services.Service;
import com.elsarix.extension.pushnotifications.services.ServiceController;
import com.elsarix.extension.pushnotifications.utils.Errors;
import com.elsarix.extension.pushnotifications.utils.Logger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.microsoft.windowsazure.messaging.NotificationHub;

import java.util.ArrayList;
import java.util.HashMap;

public class AzureController
        implements ServiceController
{
    public static final String TAG = "AzureController";


    /**
     * Static and overwritten by every constructor call, so the most recently built controller's
     * context is the one the registration service dispatches through.
     */
    public static IExtensionContext extensionContext;
    private Service _service;
    /**
     * Set true only by the token listener in register(), before the hub registration starts, and
     * cleared by unregister(); it gates topic calls, startup intent handling and the registration
     * service's events.
     */
    public static boolean registered = false;
    /**
     * Cleared on each fresh register() so the registration service reports REGISTER_SUCCESS once,
     * then CHANGED for later runs.
     */
    public static boolean hasDispatchedRegisterSuccess = false;



    public AzureController(IExtensionContext context, Service service)
    {
        extensionContext = context;
        _service = service;
    }


    @Override
    public boolean isSupported()
    {
        return AzureSupport.isSupported();
    }

    @Override
    public void register()
    {
        Logger.d(TAG, "register()");
        // A call while already registered does nothing at all, not even the REGISTERING event.
        if (!registered)
        {
            extensionContext.dispatchEvent(RegistrationEvent.REGISTERING, "");
            hasDispatchedRegisterSuccess = false;

            // With no initialised FirebaseApp no token can be fetched, so the failure is reported
            // with code 0 and registered stays false.
            if (FirebaseApp.getApps(extensionContext.getActivity().getApplicationContext()).size() == 0)
            {
                Logger.d(TAG, "ERROR::Firebase App not configured");
                extensionContext.dispatchEvent(
                        RegistrationEvent.REGISTER_FAILED,
                        RegistrationEvent.formatErrorForEvent(0, "Firebase App not configured")
                );
            }
            else
            {
                // register() returns before this listener runs, so hub success or failure is
                // reported later by AzureRegistrationService.
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token ->
                {
                    // Set before the token is checked, so a null token still leaves the controller
                    // registered with no hub registration started.
                    registered = true;

                    if (token != null)
                    {
                        //	Registration with the notification hub is done by the registration service
                        Intent intent = new Intent(extensionContext.getActivity(), AzureRegistrationService.class);
                        extensionContext.getActivity().startService(intent);
                    }
                    else
                    {
                        Logger.d(TAG, "register(): token == null");
                    }
                });
            }
        }
    }


    @Override
    public void unregister()
    {
        Logger.d(TAG, "unregister()");
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    //	Delete the Firebase token first before moving on to unregister
                    //	from the Azure notification service
                    FirebaseMessaging.getInstance().deleteToken();

                    // Uses this controller's service id and key, not the values the registration
                    // service reads from PersistentState.
                    NotificationHub hub = new NotificationHub(_service.serviceId, _service.serviceKey, extensionContext.getActivity());
                    hub.unregister();
                }
                catch (Exception e)
                {
                    Errors.handleException(e);
                }
                // Placed after the catch, so UNREGISTERED is dispatched even if deleting the token
                // or the hub unregistration threw.
                extensionContext.dispatchEvent(RegistrationEvent.UNREGISTERED, "");
            }
        }).start();

        // Cleared at once, before the background unregistration has finished, with the stored
        // token and hub registration id that getDeviceToken and getServiceToken return.
        registered = false;
        PersistentState state = PersistentState.getState(extensionContext.getActivity());
        state.putString(PersistentState.TOKEN, "");
        state.putString(PersistentState.SERVICE_TOKEN, "");
    }


    @Override
    public String getDeviceToken()
    {
        // The token the registration service stored; "" before the first registration.
        return PersistentState.getState(extensionContext.getActivity()).getString(PersistentState.TOKEN);
    }


    @Override
    public String getServiceToken()
    {
        try
        {
            PersistentState state = PersistentState.getState(extensionContext.getActivity());
            // This is the key AzureRegistrationService writes the hub registration id under; a
            // null value or any exception yields "".
            String serviceToken = state.getString("__dtpn_ps_service_token");
            if (serviceToken != null)
            {
                return serviceToken;
            }
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
        return "";
    }


    @Override
    public void checkStartupData()
    {
        // Launch intents are handed to NotificationReceiver only once register() has received a
        // token.
        if (registered)
        {
            //	handle notifications if app opened from background
            Intent launchIntent = extensionContext.getActivity().getIntent();
            NotificationReceiver.handleIntent(extensionContext.getActivity(), launchIntent);
        }
    }

    @Override
    public void cancelAll()
    {
        // Cancels every notification this app has shown, whichever service posted it.
        NotificationManager notificationManager = (NotificationManager) extensionContext.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }


    /**
     * Tags are not supported here: canSendTags, getTags, sendTags and deleteTags all return false
     * and do nothing.
     */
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
    public boolean getTags()
    {
        return false;
    }

    @Override
    public boolean sendTags(HashMap<String, String> tags)
    {
        return false;
    }

    @Override
    public boolean deleteTags(ArrayList<String> keys)
    {
        return false;
    }

    @Override
    public boolean subscribeToTopic(String topic)
    {
        Logger.d(TAG, "subscribeToTopic( %s )", topic);
        try
        {
            // True only when registered and the call did not throw; the returned Firebase task is
            // not awaited, so true means the subscription was requested, not confirmed.
            if (registered)
            {
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
                return true;
            }
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
        return false;
    }

    @Override
    public boolean unsubscribeFromTopic(String topic)
    {
        Logger.d(TAG, "unsubscribeFromTopic( %s )", topic);
        try
        {
            // Same rule as subscribeToTopic: true means the request was made while registered.
            if (registered)
            {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
                return true;
            }
        }
        catch (Exception e)
        {
            Errors.handleException(e);
        }
        return false;
    }


    /**
     * Consent, user ids and in-app messaging are not handled: consent returns false, the user id
     * methods do nothing, and inAppMessaging returns null.
     */
    @Override
    public boolean provideUserConsent(boolean consent)
    {
        return false;
    }


    @Override
    public void setUserId(String userId, String authToken)
    {
    }

    @Override
    public void removeUserId()
    {
    }


    @Override
    public InAppMessagingController inAppMessaging()
    {
        return null;
    }


    public static void handleTokenRefreshBackground()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
            }
        }).start();
    }

    @Override
    public void dispose()
    {
    }
}
