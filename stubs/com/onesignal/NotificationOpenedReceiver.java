// Stand-in for the OneSignal SDK v4's receiver of taps on the notifications it shows
// (com.onesignal:OneSignal), which is not served here.
package com.onesignal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;

public class NotificationOpenedReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive( Context context, Intent intent )
    {
        try
        {
            OneSignal.opened( intent );
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }
}
