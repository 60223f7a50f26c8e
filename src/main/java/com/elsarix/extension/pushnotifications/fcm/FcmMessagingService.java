/*
 * Receives Firebase messages and token refreshes in a service that the system creates, so it
 * reaches the extension through static state rather than through a constructor. For a message with
 * notification fields, it builds NotificationData, fetches its assets and hands it to
 * Notifications for display. Each message is then either dispatched at once as a notification
 * event, labelled foreground or background from the persisted application state, or stored as
 * "inactive" for later dispatch when Notifications has no extension context. onNewToken persists
 * the token and reports it through the static context that FcmController sets, using the shared
 * hasDispatchedRegisterSuccess flag to choose the event.
 */
package com.elsarix.extension.pushnotifications.fcm;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.pushnotifications.PushNotificationsData;
import com.elsarix.extension.pushnotifications.events.PushNotificationEvent;
import com.elsarix.extension.pushnotifications.events.RegistrationEvent;
import com.elsarix.extension.pushnotifications.notifications.NotificationTask;
import com.elsarix.extension.pushnotifications.notifications.Notifications;
import com.elsarix.extension.pushnotifications.notifications.data.NotificationData;
import com.elsarix.extension.pushnotifications.notifications.state.PersistentState;
import com.elsarix.extension.pushnotifications.utils.Errors;
import com.elsarix.extension.pushnotifications.utils.Logger;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FcmMessagingService  extends FirebaseMessagingService
{
    public static final String TAG = "FcmMessagingService";

    /**
     * Set by the FcmController constructor. While it is null, onNewToken only persists the token.
     */
    public static IExtensionContext  extensionContext   = null;



    @Override
    public void onMessageReceived( RemoteMessage message )
    {
        Logger.d( TAG, "onMessageReceived()" );

        try
        {
            boolean hasNotificationFields = PushNotificationsData.hasNotificationFields( this, message );
            // Read from persistent storage because the service can run without an activity; this
            // flag only chooses the "foreground" or "background" label below.
            boolean applicationActive = PersistentState.getState( this ).getBoolean( "__dtpn_ps_application_state" );

            Logger.d( TAG, "onMessageReceived() from: %s", message.getFrom() );
            Logger.d( TAG, "onMessageReceived() hasNotificationFields=%b applicationActive=%b", hasNotificationFields, applicationActive );

            //
            //  Check if we need to 'show' the notification from within the application
            //
            if (hasNotificationFields)
            {
                NotificationData data = PushNotificationsData.buildNotificationData( getApplicationContext(), message );
                // A null result means nothing is shown, but the event below is still dispatched or
                // stored.
                if (data != null)
                {
                    // Called before processNotification, so the assets are fetched before the
                    // notification is processed.
                    NotificationTask.getNotificationAssets( getApplicationContext(), data );
                    Notifications.instance().setContext( getApplicationContext() );
                    Notifications.instance().processNotification( data );
                }
            }

            //
            //  Notify the extension itself, or store the notification for later dispatch
            //  when no extension context is available
            //

            if (Notifications.instance().extensionContext() != null)
            {
                Notifications.instance().extensionContext().dispatchEvent(
                        PushNotificationEvent.NOTIFICATION,
                        PushNotificationEvent.formatForEvent(
                                PushNotificationsData.remoteMessageToPayload( message ),
                                applicationActive ? "foreground" : "background",
                                false
                        )
                );
            }
            else
            {
                // The service itself is set as the context before the store is used, because no
                // extension context exists at this point.
                Notifications.instance().setContext( this );
                Notifications.instance().store().addNotificationForDispatch(
                        PushNotificationEvent.NOTIFICATION,
                        PushNotificationEvent.formatForEvent(
                                PushNotificationsData.remoteMessageToPayload( message ),
                                "inactive",
                                false
                        )
                );
            }
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
    }





    @Override
    public void onNewToken( String token )
    {
        super.onNewToken( token );
        if (token != null)
        {
            // Persisted even when no extension context exists, so the token is kept under the same
            // key that FcmController writes.
            PersistentState.getState( this ).putString( "__dtpn_ps_token", token );
            if (extensionContext != null)
            {
                // A token that arrives before any success has been reported counts as the first
                // success; any later token is reported as a change.
                if (!FcmController.hasDispatchedRegisterSuccess)
                {
                    FcmController.hasDispatchedRegisterSuccess = true;
                    extensionContext.dispatchEvent( "registration:register:success",
                                               RegistrationEvent.formatTokenForEvent( token ) );
                }
                else
                {
                    extensionContext.dispatchEvent( "registration:changed", RegistrationEvent.formatTokenForEvent( token ) );
                }
            }
        }

    }


}
