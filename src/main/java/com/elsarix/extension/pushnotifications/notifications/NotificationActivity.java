/*
 * Hands the intent this activity was started with to NotificationReceiver.handleIntent, then calls
 * finish() at once, so the activity never stays open or shows anything of its own.
 */
package com.elsarix.extension.pushnotifications.notifications;

import android.app.Activity;
import android.os.Bundle;

import com.elsarix.extension.pushnotifications.notifications.receivers.NotificationReceiver;
import com.elsarix.extension.pushnotifications.utils.Logger;

public class NotificationActivity extends Activity
{

    public static final String TAG = NotificationActivity.class.getSimpleName();

    /**
     * Called when the activity is started.
     */
    @Override
    protected void onCreate(Bundle bundle)
    {
        Logger.d(TAG, "onCreate()");
        super.onCreate(bundle);

        NotificationReceiver.handleIntent(this, getIntent());

        finish();
    }
}
