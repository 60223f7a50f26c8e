/*
 * On creation, hands the intent that started the activity to NotificationReceiver.handleIntent and
 * then finishes at once, so the activity shows no interface of its own.
 */
package com.elsarix.extension.notifications.notifications;

import android.app.Activity;
import android.os.Bundle;

import com.elsarix.extension.notifications.notifications.receivers.NotificationReceiver;
import com.elsarix.extension.notifications.utils.Logger;

public class NotificationActivity
        extends Activity
{
    public static final String TAG = NotificationActivity.class.getSimpleName();


    ///////////////////////////////////////////////////////////////////////////
    ///
    ///  LIFECYCLE
    ///
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        Logger.d(TAG,"onCreate()");

        super.onCreate( savedInstanceState );

        NotificationReceiver.handleIntent( this, getIntent() );

        // finish() runs in the same onCreate call, so the activity closes straight after the
        // intent is handled and does not stay on the back stack.
        finish();
    }

}
