/*
 * Acts as a pass-through activity that AlarmReceiver starts when no application activity is
 * available. On start it opens the package's launcher intent and finishes at once, so it never
 * shows content of its own. The launcher intent carries a flag recording whether the device was
 * locked or had no display on at that moment. AlarmManager.onResume reads that flag to redraw the
 * AIR surface view.
 */
package com.elsarix.extension.application.alarms;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Display;
import android.view.WindowManager;

import com.elsarix.extension.application.utils.Logger;

public class AlarmActivity extends Activity
{
    public static final String TAG = "AlarmActivity";


    /**
     * The value is true when the keyguard was showing or no display was on when the main intent
     * was built.
     */
    public static final String EXTRA_ALARM_REQUIRES_FIX       = "extra_alarm_fix";

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        Logger.d( TAG, "onCreate()" );

        // FLAG_SECURE keeps this window out of screenshots and recent-task previews.
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE );
    }


    @Override
    public void onStart( )
    {
        super.onStart();
        Logger.d( TAG, "onStart()");
        // The activity relaunches the main application and closes itself within onStart.
        startActivity( getMainAppIntent( this ) );
        finish();
    }


    @Override
    public void onStop( )
    {
        super.onStop();
        Logger.d( TAG, "onStop()");
    }


    // ------------------------------------------------------------------------
    // ------------------------------------------------------------------------
    // ------------------------------------------------------------------------


    public static Intent getMainAppIntent( Context context )
    {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
        // REORDER_TO_FRONT brings an existing instance of the launcher activity forward instead of
        // stacking another copy.
        launchIntent.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
        // Either a locked device or a dark screen marks the launch as needing the surface fix.
        launchIntent.putExtra(EXTRA_ALARM_REQUIRES_FIX, isLocked(context) || !isScreenOn(context));
        return launchIntent;
    }


    private static boolean isLocked( Context context )
    {
        KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Returns true while the keyguard is restricting input, meaning the lock screen is up.
        return myKM.inKeyguardRestrictedInputMode();
    }

    private static boolean isScreenOn( Context context )
    {
        // From API 20, the screen counts as on if any one display reports STATE_ON. Older versions
        // ask PowerManager instead.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
        {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            for (Display display : dm.getDisplays())
            {
                if (display.getState() == Display.STATE_ON)
                {
                    return true;
                }
            }
            return false;
        }
        else
        {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return pm.isScreenOn();
        }
    }


}
