/*
 * Schedules alarms with the system alarm service and records each one in AlarmStore, so alarms can
 * be cancelled by id and restored after a reboot. The constructor shares the extension context and
 * the store with AlarmReceiver through static fields. Fired alarms then go straight to the
 * application and drop out of this same store. dispose clears those fields, and after that the
 * receiver queues events in the store instead. register delivers the queued events and releases
 * the receiver's wake lock.
 */
package com.elsarix.extension.application.alarms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.application.alarms.store.AlarmDispatch;
import com.elsarix.extension.application.alarms.store.AlarmStore;
import com.elsarix.extension.application.events.AlarmEvent;
import com.elsarix.extension.application.utils.Errors;
import com.elsarix.extension.application.utils.Logger;

/**
 * Of the activity state callbacks, only onResume is overridden here.
 */
public class AlarmManager extends ActivityStateListener
{
    private static final String TAG = AlarmManager.class.getSimpleName();


    public AlarmManager( IExtensionContext context )
    {
        _extContext = context;
        // While this field is set, AlarmReceiver dispatches events directly instead of queuing
        // them.
        AlarmReceiver.extContext = context;

        // The application context is used so the service and the store do not hold on to the
        // activity.
        _manager = (android.app.AlarmManager) _extContext.getActivity().getApplicationContext().getSystemService( Context.ALARM_SERVICE );
        _store   = new AlarmStore( _extContext.getActivity().getApplicationContext() );
        // AlarmReceiver removes a fired alarm through this store, so that this list loses it too
        AlarmReceiver.liveStore = _store;
    }

    public void dispose( )
    {
        AlarmReceiver.extContext = null;
        AlarmReceiver.liveStore = null;
        _extContext = null;
    }

    ///
    ///  ACTIVITY STATE LISTENER
    ///

    @Override
    public void onResume( )
    {
        // AlarmActivity.getMainAppIntent sets this extra, and it defaults to false when the
        // application was started another way.
        if ( _extContext.getActivity().getIntent().getBooleanExtra(AlarmActivity.EXTRA_ALARM_REQUIRES_FIX,false) )
        {
            Logger.d( TAG, "FIX" );

            try
            {
                // Re-attach the AIR surface view so it redraws after the screen was off or locked
                SurfaceView airSurfaceView = (SurfaceView) FREUtils.getAIRWindowSurfaceView( _extContext.getActivity() );
                if ( airSurfaceView != null )
                {
                    ViewGroup parent = (ViewGroup) airSurfaceView.getParent();
                    if ( parent != null )
                    {
                        parent.removeView( airSurfaceView );
                        parent.addView( airSurfaceView );
                    }
                }
            // The count only rises when the re-attach did not throw.
            _fixCount++;
            }
            catch (Exception e)
            {
                Errors.handleException( e );
            }

            // The fix runs on two resumes and then the extra is removed. For example, on the first
            // resume the count is 1 and the extra stays. On the second the count reaches 2, the
            // count resets and later resumes skip the fix.
            if ( _fixCount >= 2 )
            {
                _fixCount = 0;
                _extContext.getActivity().getIntent().removeExtra(AlarmActivity.EXTRA_ALARM_REQUIRES_FIX);
            }

        }

    }

    private int              _fixCount = 0;



    ///
    ///  EXTENSION INTERFACE
    ///

    public boolean register( )
    {
        Logger.d( TAG, "register()" );

        //
        // Fire off any waiting events!
        for( AlarmDispatch dispatch : _store.getDispatch() )
        {
            // These events were queued by AlarmReceiver while no context was set. They are cleared
            // afterwards so they are not delivered twice.
            _extContext.dispatchEvent( dispatch.code, dispatch.data );
        }
        _store.clearDispatch();
        //
        // Release the wake lock acquired when the application was launched by an alarm
        AlarmReceiver.release();

        // These flags let the window show above the lock screen, turn the screen on and dismiss
        // the keyguard.
        _extContext.getActivity().getWindow().addFlags( WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                                                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                                                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD );

        return true;
    }


    /**
     * setAlarm
     *   set an alarm
     *
     * @param alarm
     * @return
     */
    public boolean setAlarm( Alarm alarm )
    {
        Logger.d( TAG, "setAlarm( %s )", alarm.toString() );

        // The same static routine serves bootRecovery, which has no extension context.
        return setAlarm( _extContext.getActivity().getApplicationContext(), alarm, _manager, _store, _extContext );
    }


    /**
     * cancelAlarm
     *   Cancel an alarm
     *
     * @param id
     * @return
     */
    public boolean cancelAlarm( int id )
    {
        Logger.d( TAG, "cancelAlarm( %d )", id );

        // An id with no stored alarm returns false and leaves the system untouched.
        Alarm alarm = _store.getAlarm( id );
        if ( alarm != null )
        {
            return cancelAlarm( alarm );
        }
        return false;
    }


    /**
     * cancelAlarm
     *   Cancel an alarm
     *
     * @param alarm
     * @return
     */
    public boolean cancelAlarm( Alarm alarm )
    {
        Logger.d( TAG, "cancelAlarm( %s )", alarm.toString() );

        // The system matches the pending intent on request code alarm.id and the receiver intent.
        // Rebuilding it from the same alarm therefore finds the scheduled one to cancel.
        PendingIntent intent = createIntent( _extContext.getActivity().getApplicationContext(), alarm );
        _manager.cancel( intent );

        // Removing the stored record means bootRecovery will not schedule this alarm again.
        _store.clearAlarm( alarm.id, true );

        return true;
    }


    /**
     * cancelAllAlarms
     *   Cancel all alarms that we have set
     *
     * @return
     */
    public boolean cancelAllAlarms( )
    {
        Logger.d( TAG, "cancelAllAlarms()" );

        // Only alarms held in the store are cancelled here.
        for( Alarm alarm : _store.getAlarms() )
        {
            PendingIntent intent = createIntent( _extContext.getActivity().getApplicationContext(), alarm );
            _manager.cancel( intent );
        }

        _store.clearAllAlarms( true );

        return true;
    }


    ///
    ///  INTERNAL FUNCTIONS
    ///

    private static PendingIntent createIntent( Context context, Alarm alarm )
    {
        // AlarmReceiver.onReceive reads these three extras when the alarm fires.
        Intent intent = new Intent( context, AlarmReceiver.class );
        intent.putExtra( AlarmReceiver.EXTRA_ID, alarm.id );
        intent.putExtra( AlarmReceiver.EXTRA_DATA, alarm.data );
        intent.putExtra( AlarmReceiver.EXTRA_LAUNCH_APPLICATION, alarm.willLaunchApplication );

        // A repeating alarm sends its intent at every interval, so only one-shot alarms are
        // FLAG_ONE_SHOT. Cancel rebuilds the intent from the same alarm, so the flags match.
        int flags = alarm.interval > 0 ? 0 : PendingIntent.FLAG_ONE_SHOT;

        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.M )
        {
            // The alarm id is the request code, so alarms with the same id share one pending
            // intent. Scheduling one of them replaces the other's system alarm.
            return PendingIntent.getBroadcast( context, alarm.id, intent, flags );
        }
        // From Android 6.0 the intent is also marked immutable
        return PendingIntent.getBroadcast( context, alarm.id, intent, flags | PendingIntent.FLAG_IMMUTABLE );
    }


    /**
     * The method picks a scheduling call from interval, isExact, allowWhileIdle and the API level.
     * It returns false only when an exact one-shot alarm lacks permission on Android 12 or later.
     */
    private static boolean setAlarm( Context context, Alarm alarm, android.app.AlarmManager manager, AlarmStore store, IExtensionContext extContext )
    {
        PendingIntent intent = createIntent( context, alarm );

        if ( alarm.interval > 0 )
        {
            //
            // This is a repeating alarm so we have a repeating interval option
            if ( !alarm.isExact && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
            {
                // Inexact repeating lets the system shift each delivery to batch it with other
                // alarms.
                manager.setInexactRepeating( android.app.AlarmManager.RTC_WAKEUP, alarm.timestamp, alarm.interval, intent );
            }
            else
            {
                manager.setRepeating( android.app.AlarmManager.RTC_WAKEUP, alarm.timestamp, alarm.interval, intent );
            }
        }
        else
        {
            //
            // This is a one-shot alarm so we have the option to use the idle / allow while idle option
            if ( alarm.isExact && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S )
            {
                // From Android 12, exact alarms need either permission. Without one, nothing is
                // scheduled or stored, and the error goes out only if a context exists.
                if ( ContextCompat.checkSelfPermission( context, "android.permission.SCHEDULE_EXACT_ALARM" ) != PackageManager.PERMISSION_GRANTED &&
                     ContextCompat.checkSelfPermission( context, "android.permission.USE_EXACT_ALARM" ) != PackageManager.PERMISSION_GRANTED )
                {
                    Logger.d( TAG, "setAlarm(): ERROR: Check manifest for SCHEDULE_EXACT_ALARM permission to use exact alarms" );
                    if ( extContext != null )
                    {
                        extContext.dispatchEvent( "alarm_error", AlarmEvent.formatForEvent(alarm.id, "Check manifest for SCHEDULE_EXACT_ALARM permission to use exact alarms") );
                    }
                    return false;
                }
                if ( alarm.allowWhileIdle )
                {
                    manager.setExactAndAllowWhileIdle( android.app.AlarmManager.RTC_WAKEUP, alarm.timestamp, intent );
                }
                else
                {
                    manager.setExact( android.app.AlarmManager.RTC_WAKEUP, alarm.timestamp, intent );
                }
            }
            else
            {
                // Below Android 12, exact delivery needs KitKat and running while idle needs
                // Android 6.0. Otherwise the code falls back to the plainer call.
                if ( alarm.isExact && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
                {
                    if ( alarm.allowWhileIdle && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
                    {
                        manager.setExactAndAllowWhileIdle( android.app.AlarmManager.RTC_WAKEUP, alarm.timestamp, intent );
                    }
                    else
                    {
                        manager.setExact( android.app.AlarmManager.RTC_WAKEUP, alarm.timestamp, intent );
                    }
                }
                else
                {
                    if ( alarm.allowWhileIdle && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M )
                    {
                        manager.setAndAllowWhileIdle( android.app.AlarmManager.RTC_WAKEUP, alarm.timestamp, intent );
                    }
                    else
                    {
                        manager.set( android.app.AlarmManager.RTC_WAKEUP, alarm.timestamp, intent );
                    }
                }
            }
        }

        // Only alarms the system accepted reach the store, which keeps it in line with what is
        // scheduled.
        store.addAlarm( alarm );

        return true;
    }


    /**
     * bootRecovery
     *    keeps alarms persistent across boots.
     *    Recover the alarms on reboot.
     *
     * @param context
     * @param intent
     */
    public static void bootRecovery( Context context, Intent intent )
    {
        Logger.d( TAG, "bootRecovery(): Restoring alarms" );

        // This runs from the boot broadcast without an activity, so it builds its own store and
        // service handle. The null context means permission errors are only logged.
        AlarmStore store = new AlarmStore( context.getApplicationContext() );
        android.app.AlarmManager manager = (android.app.AlarmManager) context.getApplicationContext().getSystemService( Context.ALARM_SERVICE );
        for( Alarm alarm : store.getAlarms() )
        {
            // A one-shot alarm whose timestamp has already passed is delivered straight away by
            // the system.
            setAlarm( context, alarm, manager, store, null );
        }
    }


    public boolean isSupported( )
    {
        // The method reports support unconditionally, with no version or permission check.
        return true;
    }

    ///
    ///  VARIABLES
    ///

    private AlarmStore                 _store;
    private android.app.AlarmManager _manager;
    private IExtensionContext          _extContext;

}
