/*
 * Tracks whether the screen is on so that the host can tell a lock from a switch to the home
 * screen when the app loses focus. The constructor registers this receiver for screen-on and
 * screen-off broadcasts and caches the PowerManager. getDeactivateCode turns the current screen
 * state into an ApplicationStateEvent code. dispose undoes the registration and must be called
 * before the activity goes away.
 */
package com.elsarix.extension.application.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.application.ApplicationExtension;
import com.elsarix.extension.application.events.ApplicationStateEvent;
import com.elsarix.extension.application.utils.Logger;

public class ApplicationStateMonitor
        extends BroadcastReceiver
{
    public static String TAG = ApplicationStateMonitor.class.getSimpleName();

    private IExtensionContext _extContext;
    private boolean _screenOff = false;
    private PowerManager _pm = null;




    /**
     * A null context falls back to ApplicationExtension.context; any failure while registering or
     * looking up the PowerManager is swallowed, leaving _pm null.
     */
    public ApplicationStateMonitor(IExtensionContext extContext)
    {
        _extContext = extContext;
        if (_extContext == null)
        {
            _extContext = ApplicationExtension.context;
        }

        try {
            Logger.d(TAG, "registering state receiver" );
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            _extContext.getActivity().registerReceiver(this, filter);
        } catch (Throwable e) {
        }

        try
        {
            _pm = (PowerManager) _extContext.getActivity().getSystemService( Context.POWER_SERVICE );
        }
        catch (Throwable e) {
        }


    }


    /**
     * Starts from CODE_HOME and switches to CODE_LOCK only when the PowerManager reports the
     * screen off, so a missing PowerManager or an exception yields CODE_HOME.
     */
    public String getDeactivateCode()
    {
        String deactCode = ApplicationStateEvent.CODE_HOME;
        try {
            if (_pm!=null && !_pm.isScreenOn()) {
                deactCode = ApplicationStateEvent.CODE_LOCK;
            }
        } catch (Exception e) {}
        return deactCode;
    }


    /**
     * A second call is harmless: the null context makes getActivity throw inside the try, and that
     * is caught.
     */
    public void dispose()
    {
        Logger.d( TAG, "unregistering state receiver" );
        try
        {
            if (_extContext.getActivity() != null)
                _extContext.getActivity().unregisterReceiver( this );
        }
        catch (Throwable e) {
        }

        // Dropping _pm makes later getDeactivateCode calls return CODE_HOME.
        _pm = null;
        _extContext = null;
    }




    /**
     * Only the two registered actions change the flag; any other action is just logged.
     */
    @Override
    public void onReceive( Context context, Intent intent )
    {
        Logger.d( TAG, String.format("onReceive(): %s", intent.getAction()) );
        if (intent.getAction().equals( Intent.ACTION_SCREEN_OFF ))
        {
            _screenOff = true;
        }
        else if (intent.getAction().equals( Intent.ACTION_SCREEN_ON ))
        {
            _screenOff = false;
        }
    }

}
