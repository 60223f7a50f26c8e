/*
 * Exercises ApplicationExtension's alarm calls against Robolectric's AlarmManager: setting,
 * cancelling, repeating, re-arming after boot, launching a closed application, and the exact-alarm
 * permission. Alarms are built as FREObjects by alarm and scheduled through the host. fire then
 * delivers them by sending the scheduled PendingIntent and idling, so the receiver and any events
 * it posts run. Events are read back per code with host.levels, each level a JSON object of id and
 * data. Because the alarm store writes on an AsyncTask, setUp makes those tasks run inline before
 * the host exists, and the boot test expects stored alarms to come back.
 */
package com.elsarix.extension.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.adobe.fre.FREObject;
import com.elsarix.extension.application.alarms.AlarmActivity;
import com.elsarix.extension.application.alarms.AlarmReceiver;
import com.elsarix.test.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import air.com.elsarix.host.AppEntry;

/** Local alarms, through the host; Android delivers an alarm by sending its scheduled intent. */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest
{
    private Host host;

    @Before
    public void setUp() throws Exception
    {
        // the alarm store saves on an AsyncTask: run it at once
        ShadowPausedAsyncTask.overrideExecutor( Runnable::run );
        host = new Host( ApplicationExtension.class );
    }

    @After
    public void tearDown()
    {
        // The check uses the extension's static context rather than the host field, because tests
        // can dispose their host partway through.
        if (ApplicationExtension.context != null) host.dispose();
    }

    @Test
    public void setAlarmFiresAnAlarmEventWithItsData() throws Exception
    {
        assertTrue( host.callBool( "alarmManager_isSupported" ) );
        // The alarm is one minute ahead. The shadow must record that trigger time unchanged, with
        // type RTC_WAKEUP.
        long at = System.currentTimeMillis() + 60000;
        assertTrue( host.callBool( "alarmManager_setAlarm", alarm( 7, 0, at, "wake up", false ) ) );

        ShadowAlarmManager.ScheduledAlarm scheduled = alarms().peekNextScheduledAlarm();
        assertEquals( AlarmManager.RTC_WAKEUP, scheduled.getType() );
        assertEquals( at, scheduled.getTriggerAtMs() );
        fire( scheduled );
        // One delivery gives exactly one alarm event, carrying the id and data passed to setAlarm.
        assertEquals( Arrays.asList( "{\"id\":7,\"data\":\"wake up\"}" ), host.levels( "alarm" ) );
    }

    @Test
    public void cancelAlarmByIdUnschedulesItOnce() throws Exception
    {
        host.call( "alarmManager_setAlarm", alarm( 3, 0, System.currentTimeMillis() + 60000, "x", false ) );
        // The first cancel answers true and empties the schedule. The second, for an id no longer
        // known, answers false.
        assertTrue( host.callBool( "alarmManager_cancelAlarmById", Host.integer( 3 ) ) );
        assertTrue( alarms().getScheduledAlarms().isEmpty() );
        assertFalse( host.callBool( "alarmManager_cancelAlarmById", Host.integer( 3 ) ) );
    }

    @Test
    public void aRepeatingAlarmFiresAtEveryInterval() throws Exception
    {
        // An interval of 60000 ms makes the alarm repeat. Sending the same scheduled intent twice
        // stands for two intervals and must give two events.
        host.call( "alarmManager_setAlarm", alarm( 5, 60000, System.currentTimeMillis() + 1000, "tick", false ) );
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms().peekNextScheduledAlarm();
        assertEquals( 60000, scheduled.getIntervalMs() );
        fire( scheduled );
        fire( scheduled );
        assertEquals( 2, host.levels( "alarm" ).size() );
    }

    @Test
    public void bootArmsTheStoredAlarmsAgainButNotAFiredOne() throws Exception
    {
        // Alarm 1 was due a second ago and is fired at once. As a fired one-shot alarm it must not
        // be re-armed at boot, and cancelling it afterwards answers false.
        host.call( "alarmManager_setAlarm", alarm( 1, 0, System.currentTimeMillis() - 1000, "due", false ) );
        fire( alarms().peekNextScheduledAlarm() );
        long at = System.currentTimeMillis() + 60000;
        host.call( "alarmManager_setAlarm", alarm( 2, 0, at, "later", false ) );

        // After the reboot only alarm 2 is scheduled, and it keeps its original trigger time.
        reboot();
        assertEquals( Arrays.asList( 2 ), scheduledIds() );
        assertEquals( at, alarms().peekNextScheduledAlarm().getTriggerAtMs() );
        assertFalse( host.callBool( "alarmManager_cancelAlarmById", Host.integer( 1 ) ) );
    }

    @Test
    public void anAlarmWhileTheAppIsClosedLaunchesItAndWaitsForRegister() throws Exception
    {
        // willLaunchApplication is true and the alarm is already due. Disposing the host before
        // firing leaves no extension context to receive it.
        host.call( "alarmManager_setAlarm", alarm( 6, 0, System.currentTimeMillis() - 1000, "queued", true ) );
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms().peekNextScheduledAlarm();
        host.dispose();
        fire( scheduled );

        // the receiver starts the trampoline, which starts the application and finishes
        Intent trampoline = shadowOf( RuntimeEnvironment.getApplication() ).getNextStartedActivity();
        assertEquals( AlarmActivity.class.getName(), trampoline.getComponent().getClassName() );
        AlarmActivity alarmActivity = Robolectric.buildActivity( AlarmActivity.class, trampoline ).setup().get();
        assertEquals( AppEntry.class.getName(), shadowOf( alarmActivity ).getNextStartedActivity().getComponent().getClassName() );
        assertTrue( alarmActivity.isFinishing() );
        // The receiver keeps a wake lock held while the relaunched application has not yet
        // registered.
        assertTrue( AlarmReceiver.hasWakeLock() );

        host = new Host( ApplicationExtension.class );
        // Alarms fired while the application was closed are held back until alarmManager_register.
        // Registering delivers the queued alarm and releases the wake lock.
        assertTrue( host.levels( "alarm" ).isEmpty() );
        assertTrue( host.callBool( "alarmManager_register" ) );
        assertEquals( Arrays.asList( "{\"id\":6,\"data\":\"queued\"}" ), host.levels( "alarm" ) );
        assertFalse( AlarmReceiver.hasWakeLock() );

        // an application that never registers: the screen's lock ends by itself
        alarms().getNextScheduledAlarm();       // alarm 6, sent above
        // Alarm 9 repeats the closed-application path. Idling the main looper for 61 seconds must
        // release the lock even though nothing registered, and a later register still finds no
        // lock held.
        host.call( "alarmManager_setAlarm", alarm( 9, 0, System.currentTimeMillis() - 1000, "again", true ) );
        scheduled = alarms().peekNextScheduledAlarm();
        host.dispose();
        fire( scheduled );
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue( lock.isHeld() );
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 61 ) );
        assertFalse( lock.isHeld() );
        host = new Host( ApplicationExtension.class );
        assertTrue( host.callBool( "alarmManager_register" ) );
        assertFalse( AlarmReceiver.hasWakeLock() );
    }

    @Test
    public void anExactAlarmNeedsThePermission() throws Exception
    {
        long at = System.currentTimeMillis() + 60000;
        // With isExact true and no SCHEDULE_EXACT_ALARM permission, setAlarm answers false, one
        // alarm_error event is sent, and nothing is scheduled.
        assertFalse( host.callBool( "alarmManager_setAlarm", alarm( 8, 0, at, "x", false, true ) ) );
        assertEquals( 1, host.levels( "alarm_error" ).size() );
        assertTrue( alarms().getScheduledAlarms().isEmpty() );

        shadowOf( RuntimeEnvironment.getApplication() ).grantPermissions( Manifest.permission.SCHEDULE_EXACT_ALARM );
        assertTrue( host.callBool( "alarmManager_setAlarm", alarm( 8, 0, at, "x", false, true ) ) );
        // Once the permission is granted, the alarm is scheduled with a window length of 0.
        assertEquals( 0, alarms().peekNextScheduledAlarm().getWindowLengthMs() );
    }


    /**
     * Builds a non-exact alarm.
     */
    static FREObject alarm( int id, long interval, long timestamp, String data, boolean launch ) throws Exception
    {
        return alarm( id, interval, timestamp, data, launch, false );
    }

    static FREObject alarm( int id, long interval, long timestamp, String data, boolean launch, boolean exact ) throws Exception
    {
        // interval and timestamp are passed as numbers in milliseconds. The tests compare
        // timestamp directly with getTriggerAtMs and interval with getIntervalMs.
        return Host.object( "id", Host.integer( id ), "interval", Host.number( interval ), "timestamp", Host.number( timestamp ),
                "data", Host.string( data ), "isExact", Host.bool( exact ), "willLaunchApplication", Host.bool( launch ) );
    }

    static ShadowAlarmManager alarms()
    {
        return shadowOf( (AlarmManager)RuntimeEnvironment.getApplication().getSystemService( Context.ALARM_SERVICE ) );
    }

    /** Android delivers the alarm: its scheduled intent is sent. */
    static void fire( ShadowAlarmManager.ScheduledAlarm scheduled ) throws Exception
    {
        // Sending the PendingIntent is what Android does at the trigger time. Idling then runs the
        // broadcast receiver and anything it posts.
        scheduled.operation.send();
        Host.idle();
    }

    /** The system forgets every alarm, then announces the boot. */
    static void reboot()
    {
        // getNextScheduledAlarm removes the earliest alarm and returns it, so looping until it
        // returns null empties the schedule the way a reboot does.
        while (alarms().getNextScheduledAlarm() != null) { }
        RuntimeEnvironment.getApplication().sendBroadcast( new Intent( Intent.ACTION_BOOT_COMPLETED ) );
        Host.idle();
    }

    static List<Integer> scheduledIds()
    {
        List<Integer> ids = new ArrayList<Integer>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarms().getScheduledAlarms())
        {
            // Reads the id back from the intent saved in each PendingIntent. -1 marks an intent
            // that has no id extra.
            ids.add( shadowOf( a.operation ).getSavedIntent().getIntExtra( AlarmReceiver.EXTRA_ID, -1 ) );
        }
        return ids;
    }
}
