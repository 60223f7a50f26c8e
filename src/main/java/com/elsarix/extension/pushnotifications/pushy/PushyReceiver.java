/*
 * Handles each incoming Pushy push broadcast. If the extras carry notification fields, it builds
 * NotificationData and posts a local notification through a NotificationTask. Independently of
 * that, it forwards the payload as a NOTIFICATION event. When the extension context is running,
 * the event is sent to it directly, marked foreground or background from the persisted
 * application-state flag. When there is no context, the event is stored with the state inactive,
 * to be dispatched after the app opens.
 */
package com.elsarix.extension.pushnotifications.pushy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elsarix.core.utils.DebugUtil;
import com.elsarix.extension.pushnotifications.PushNotificationsData;
import com.elsarix.extension.pushnotifications.events.PushNotificationEvent;
import com.elsarix.extension.pushnotifications.notifications.NotificationTask;
import com.elsarix.extension.pushnotifications.notifications.Notifications;
import com.elsarix.extension.pushnotifications.notifications.data.NotificationData;
import com.elsarix.extension.pushnotifications.notifications.state.PersistentState;
import com.elsarix.extension.pushnotifications.utils.Logger;

public class PushyReceiver extends BroadcastReceiver
{
    private static final String TAG = "PushyReceiver";

    @Override
    public void onReceive( Context context, Intent intent )
    {
        Bundle extras = intent.getExtras();
        Logger.d( TAG, "onReceive( ..., %s )", DebugUtil.bundleToString(extras) );

        boolean hasNotificationFields = PushNotificationsData.hasNotificationFields( context, extras );
        // The application state comes from persisted storage rather than memory, so it can be read
        // even when the receiver starts without the extension running.
        boolean applicationActive     = PersistentState.getState( context ).getBoolean( "__dtpn_ps_application_state" );

        Logger.d( TAG, "onReceive() hasNotificationFields=%b applicationActive=%b", hasNotificationFields, applicationActive );


        //	-- DATA MESSAGE received:
        if (hasNotificationFields)
        {
            NotificationData data = PushNotificationsData.buildNotificationData( context, extras );
            // buildNotificationData can return null; then no notification is posted, but the event
            // below is still dispatched or stored.
            if (data != null)
            {
                NotificationTask task = new NotificationTask( context, data );
                task.execute();
            }
        }

        // A non-null extension context means the extension is live in this process, so the event
        // can be dispatched right away.
        if (Notifications.instance().extensionContext() != null)
        {
            Notifications.instance().extensionContext().dispatchEvent( PushNotificationEvent.NOTIFICATION,
                                                                       PushNotificationEvent.formatForEvent( PushNotificationsData.bundleToPayload( extras ),
                                                                                                             applicationActive ? "foreground" : "background",
                                                                                                             false ) );

        }
        else
        {
            //	App is not started: store the message so it gets dispatched on open
            Notifications.instance().setContext( context );
            // The Android context is set on the Notifications singleton first so that its store
            // can be used without a running extension; the final false argument matches the one
            // used for live dispatch.
            Notifications.instance().store().addNotificationForDispatch( PushNotificationEvent.NOTIFICATION,
                                                                         PushNotificationEvent.formatForEvent( PushNotificationsData.bundleToPayload( extras ),
                                                                                                               "inactive",
                                                                                                 false ) );
        }
    }


}
