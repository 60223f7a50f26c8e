/*
 * Handles each remote notification OneSignal receives before it is displayed. When the static
 * extension context is present, it first dispatches a NOTIFICATION event carrying the JSON payload
 * and a "foreground" or "background" state read from the stored APPLICATION_ACTIVE flag. It then
 * completes the event in exactly one of two ways. If the payload names a sound, it completes a
 * mutable copy whose extender points the notification at that sound, copied from the bundled
 * assets into the file provider. Otherwise it completes the notification unchanged.
 */
package com.elsarix.extension.pushnotifications.onesignal;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.app.NotificationCompat;

import com.elsarix.core.utils.Assets;
import com.elsarix.core.utils.FileProviderUtils;
import com.elsarix.extension.pushnotifications.PushNotificationsExtension;
import com.elsarix.extension.pushnotifications.content.FileProvider;
import com.elsarix.extension.pushnotifications.events.PushNotificationEvent;
import com.elsarix.extension.pushnotifications.notifications.state.PersistentState;
import com.elsarix.extension.pushnotifications.utils.Logger;
import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;

public class NotificationServiceExtension implements OneSignal.OSRemoteNotificationReceivedHandler
{
    public static final String TAG = NotificationServiceExtension.class.getSimpleName();


    @Override
    public void remoteNotificationReceived( Context context, OSNotificationReceivedEvent event )
    {
        OSNotification notification = event.getNotification();

        Logger.d(TAG,
                 "remoteNotificationReceived(): %s",
                 OneSignalUtils.notificationToPayload(notification)
        );

        //
        // If the extension context is available we can notify directly using the static context
        // and bypassing the bridge of the Service
        //
        if (PushNotificationsExtension.context != null)
        {
            String payload = OneSignalUtils.notificationToPayload(notification);

            // Starts as background; only a stored true flag switches it, and a flag never written
            // reads as false.
            String applicationState = "background";
            boolean active = PersistentState.getState(context).getBoolean(PersistentState.APPLICATION_ACTIVE);
            if (active)
            {
                applicationState = "foreground";
            }

            PushNotificationsExtension.context.dispatchEvent(
                    PushNotificationEvent.NOTIFICATION,
                    PushNotificationEvent.formatForEvent(payload, applicationState, false)
            );
        }

        String payloadSound = notification.getSound();
        if (payloadSound != null)
        {
            // A mutable copy is needed because the extender can only be set on it; the original
            // notification is left as is.
            OSMutableNotification mutableNotification = notification.mutableCopy();
            mutableNotification.setExtender( new NotificationCompat.Extender()
            {
                @Override
                public NotificationCompat.Builder extend( NotificationCompat.Builder builder )
                {
                    String soundName = payloadSound;
                    // An extension is added only when the exact name is not an asset and has none:
                    // "chime" becomes "chime.mp3", while "chime.wav" or an existing asset "chime"
                    // is kept.
                    if (!Assets.exists(context,soundName) ) {
                        if (MimeTypeMap.getFileExtensionFromUrl(soundName).length() == 0) {
                            soundName = soundName + ".mp3";
                        }
                    }

                    Logger.d(TAG, "Trying sound: %s", soundName );

                    // When the copy yields no URI, the builder is returned untouched and the
                    // notification keeps its default sound handling.
                    Uri sound = FileProviderUtils.copyAssetToProvider(context, FileProvider.authority(context), soundName);
                    if (sound != null)
                    {
                        // System UI plays the notification sound, so it is granted read access to
                        // the provider URI.
                        context.grantUriPermission("com.android.systemui", sound, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Builds once to read the current defaults and clears the DEFAULT_SOUND
                        // bit, so the default sound does not replace the custom URI set next.
                        builder.setDefaults(builder.build().defaults & ~Notification.DEFAULT_SOUND);
                        builder.setSound(sound);
                    }

                    return builder;
                }
            });
            // The event is completed in both branches; completing the copy is what makes the
            // extender apply.
            event.complete(mutableNotification);
        }
        else
        {
            event.complete(notification);
        }
    }

}
