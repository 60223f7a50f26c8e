package com.elsarix.extension.application.alarms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.elsarix.core.utils.DebugUtil;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.application.alarms.store.AlarmStore;
import com.elsarix.extension.application.events.AlarmEvent;
import com.elsarix.extension.application.utils.Errors;
import com.elsarix.extension.application.utils.Logger;

/**
 * Receives the PendingIntents built by AlarmManager.createIntent. It dispatches or queues the
 * alarm event and can launch the app.
 */
public class AlarmReceiver extends BroadcastReceiver
{
    public static final String TAG = "AlarmReceiver";


    public static final String EXTRA_ID                 = "alarm_id";
    public static final String EXTRA_DATA               = "alarm_data";
    /**
     * The key value must stay as spelled. Alarms already scheduled carry extras under this exact
     * key.
     */
    public static final String EXTRA_LAUNCH_APPLICATION = "alarm_launch_applicaiton";


    /**
     *  Extension context used to dispatch alarm events directly while the
     *  application is running; when null the events are queued in the store.
     */
    public static IExtensionContext extContext = null;

    /**
     *  The store of the AlarmManager that set extContext, while there is one.
     */
    public static AlarmStore liveStore = null;


    @Override
    public void onReceive( Context context, Intent intent )
    {
        Logger.d(TAG, "handleIntent(): action = " + intent.getAction() );
        Logger.d(TAG, "%s", DebugUtil.bundleToString( intent.getExtras() ) );

        try
        {
            // The system drops every alarm on reboot: schedule the stored ones again.
            if ( Intent.ACTION_BOOT_COMPLETED.equals( intent.getAction() ) )
            {
                AlarmManager.bootRecovery( context, intent );
                return;
            }

            // An intent with no id extra is treated as alarm id 0.
            final int id = intent.getIntExtra( EXTRA_ID, 0 );
            final String data = intent.getStringExtra( EXTRA_DATA );
            final boolean launch = intent.getBooleanExtra( EXTRA_LAUNCH_APPLICATION, false );

            // Clear the alarms
            AlarmStore store = liveStore != null ? liveStore : new AlarmStore( context.getApplicationContext() );
            // Every alarm that fires is removed from the store by id before its event is
            // delivered.
            store.clearAlarm( id, false );

            if ( extContext != null )
            {
                extContext.dispatchEvent( "alarm", AlarmEvent.formatForEvent(id,data) );
            }
            else
            {
                // Otherwise queue the event for when we're resumed
                store.addForDispatch( "alarm", AlarmEvent.formatForEvent(id,data) );
            }

            if (launch)
            {
                launchMainApplication( context );
            }

        }
        catch( Exception e )
        {
            Errors.handleException( e );
        }
    }


    /**
     * Wake lock held while launching the application
     */
    private static PowerManager.WakeLock wakeLock = null;

    public static void acquire(Context context)
    {
        // Only one wake lock is held at a time. Any previous one is released before a new one is
        // created.
        if (wakeLock != null) release();
        PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on, and ON_AFTER_RELEASE keeps it on briefly
        // after release. The lock ends by itself after a minute if the application never
        // registers, or its launch failed.
        wakeLock = pm.newWakeLock(
                PowerManager.FULL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.ON_AFTER_RELEASE
                , TAG);
        wakeLock.acquire( 60 * 1000 );

    }

    public static void release()
    {
        if (wakeLock != null)
        {
            // A lock that its timeout has ended is not released again.
            if (wakeLock.isHeld()) wakeLock.release();
            wakeLock = null;
        }
    }

    public static boolean hasWakeLock()
    {
        return wakeLock != null;
    }








    /**
     * launchMainApplication
     *   Launches the main application
     *
     * @param context
     */
    private static void launchMainApplication(Context context)
    {
        // The lock stays held across the launch until AlarmManager.register calls release.
        acquire( context );

        try
        {
            // Without a running activity start the application through the alarm activity
            if ( extContext == null || extContext.getActivity() == null )
            {
                Intent intent = new Intent( context, AlarmActivity.class );
                // NEW_TASK is required when starting an activity from a receiver context.
                intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                context.startActivity( intent );
                return;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Launch the main app intent
        try
        {
            // With a live extension activity, the main launch intent is started directly, without
            // the trampoline.
            context.startActivity( AlarmActivity.getMainAppIntent( context ) );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }





}
