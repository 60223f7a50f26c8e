/*
 * Registers the device's Firebase token with an Azure notification hub and reports the outcome.
 * AzureController.register() starts it once Firebase returns a token. As an IntentService, its
 * onHandleIntent runs on a worker thread, so the blocking token wait and hub call are allowed
 * there. It stores the token and hub registration id in PersistentState. It dispatches events
 * through AzureController's static context only while AzureController.registered is true.
 */
package com.elsarix.extension.pushnotifications.azure;

import android.app.IntentService;
import android.content.Intent;

import com.elsarix.extension.pushnotifications.events.RegistrationEvent;
import com.elsarix.extension.pushnotifications.notifications.state.PersistentState;
import com.elsarix.extension.pushnotifications.utils.Logger;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.microsoft.windowsazure.messaging.NotificationHub;
import com.microsoft.windowsazure.messaging.Registration;

public class AzureRegistrationService
    extends IntentService
{

    public static final String TAG = "AzureRegistrationService";


    public AzureRegistrationService()
    {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        Logger.d(TAG, "onHandleIntent()");
        try
        {
            PersistentState state = PersistentState.getState(this);
            String serviceId = state.getString("__dtpn_ps_service_id");
            String serviceKey = state.getString("__dtpn_ps_service_key");

            Logger.d(TAG, "handleTokenRefresh(): serviceId: %s", serviceId);
            Logger.d(TAG, "handleTokenRefresh(): serviceKey set: %s", serviceKey != null && serviceKey.length() != 0);

            // The hub id and key come from PersistentState, not from AzureController's service; if
            // either is empty the method returns without storing or dispatching, so no success or
            // failure event follows REGISTERING.
            if (serviceId.length() == 0 || serviceKey.length() == 0)
            {
                Logger.d(TAG, "Service not yet set");
                return;
            }


            // Tasks.await blocks until the token task finishes; a failed task throws and ends in
            // the catch below as REGISTER_FAILED.
            String token = Tasks.await(FirebaseMessaging.getInstance().getToken());
            Logger.d(TAG, "handleTokenRefresh(): token: %s", token);

            NotificationHub hub = new NotificationHub(serviceId, serviceKey, this);
            // A synchronous network registration with the hub; its registration id becomes the
            // stored service token.
            Registration registration = hub.register(token);
            String registrationId = registration.getRegistrationId();

            Logger.d(TAG, "handleTokenRefresh(): NotificationHub.register(): %s", registrationId);

            //		Store these values if we need them again later
            state.putString("__dtpn_ps_token", token);
            state.putString("__dtpn_ps_service_token", registrationId);

            // Null until some AzureController has been constructed in this process; the values
            // above are stored either way.
            if (AzureController.extensionContext != null)
            {
                // False after unregister(), so a registration that finishes later is stored but
                // reported to no one.
                if (AzureController.registered)
                {
                    Logger.d(TAG, "handleTokenRefresh(): dispatch");

                    //	ONLY DISPATCH ONCE ON REGISTRATION!!
                    if (!AzureController.hasDispatchedRegisterSuccess)
                    {
                        // Set before dispatching; register() clears it, so the first run after
                        // each fresh register() reports REGISTER_SUCCESS and any later run while
                        // registered reports CHANGED.
                        AzureController.hasDispatchedRegisterSuccess = true;
                        AzureController.extensionContext.dispatchEvent(
                                RegistrationEvent.REGISTER_SUCCESS,
                                RegistrationEvent.formatTokenForEvent(token, registrationId)
                        );
                    }
                    else
                    {
                        AzureController.extensionContext.dispatchEvent(
                                RegistrationEvent.CHANGED,
                                RegistrationEvent.formatTokenForEvent(token, registrationId)
                        );
                    }
                }
            }

        }
        catch(Exception e)
        {
            // Reported as the registration's failure, under the same conditions as its success.
            e.printStackTrace();
            if (AzureController.extensionContext != null && AzureController.registered)
            {
                // Code -1 here, against register()'s code 0 for a missing Firebase app; the
                // message is the exception's localized text.
                AzureController.extensionContext.dispatchEvent(
                        RegistrationEvent.REGISTER_FAILED,
                        RegistrationEvent.formatErrorForEvent(-1, e.getLocalizedMessage())
                );
            }
        }
    }
}
