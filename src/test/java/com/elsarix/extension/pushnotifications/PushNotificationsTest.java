/*
 * Exercises the push extension's public functions through a PushHost made fresh before each test,
 * so singletons, flags and persisted state from one test do not carry into the next. Each call
 * made through the host also settles the main looper and any services it started, so a check
 * placed right after a call sees that call's finished effects. The tests cover the identity and
 * service-support answers, channel creation and stored options in setup, authorisation that
 * follows the device's notification setting, and opening the app's notification settings.
 */
package com.elsarix.extension.pushnotifications;

import static com.elsarix.test.Host.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.elsarix.extension.pushnotifications.notifications.state.PersistentState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest
{
    /**
     * Replaced in start before every test, so each test begins from a reset process state.
     */
    private PushHost host;

    @Before
    public void start() throws Exception
    {
        host = PushHost.start();
    }

    @Test
    public void answersWhatItSupports() throws Exception
    {
        assertTrue( host.callBool( "isSupported" ) );
        assertEquals( "3.3", host.callString( "version" ) );
        assertEquals( "Android", host.callString( "implementation" ) );
        for (String service : new String[] { "default", "fcm", "onesignal", "pushy", "azure" })
        {
            assertTrue( service, host.callBool( "isServiceSupported", string( service ) ) );
        }
        assertFalse( host.callBool( "isServiceSupported", string( "apns" ) ) );
    }

    @Test
    public void setupMakesChannelsAndKeepsTheOptions() throws Exception
    {
        // "apns" is not a supported service, so setup answers false; a register call after that
        // rejected setup must still leave the device token empty.
        assertFalse( host.setup( "apns", "", "", true, false ) );
        host.call( "register" );
        assertEquals( "", host.callString( "getDeviceToken" ) );

        // Setup with a supported type creates the given channel in the NotificationManager and
        // stores the service id and the notify-when-active flag in PersistentState.
        assertTrue( host.setup( "azure", "hub", "Endpoint=sb://x/;SharedAccessKey=k", true, false ) );
        NotificationManager manager = (NotificationManager)PushHost.app().getSystemService( Context.NOTIFICATION_SERVICE );
        assertEquals( "News", manager.getNotificationChannel( "news" ).getName() );
        PersistentState state = PersistentState.getState( PushHost.app() );
        assertEquals( "hub", state.getString( PersistentState.SERVICE_ID ) );
        assertTrue( state.getBoolean( PersistentState.SERVICE_NOTIFY_WHEN_ACTIVE ) );
        // APPLICATION_ACTIVE is true while the host activity is resumed and false once it is
        // paused, so the activity lifecycle reaches the same persistent state.
        assertTrue( state.getBoolean( PersistentState.APPLICATION_ACTIVE ) );
        host.activity.pause();
        assertFalse( state.getBoolean( PersistentState.APPLICATION_ACTIVE ) );
    }

    @Test
    public void authorisationFollowsTheDevice() throws Exception
    {
        // Notifications start enabled, so the status is "authorised"; turning them off through the
        // shadow changes both answers without any call into the extension.
        assertEquals( "authorised", host.callString( "authorisationStatus" ) );
        assertTrue( host.callBool( "hasAuthorisation" ) );
        shadowOf( (NotificationManager)PushHost.app().getSystemService( Context.NOTIFICATION_SERVICE ) ).setNotificationsEnabled( false );
        assertEquals( "denied", host.callString( "authorisationStatus" ) );
        assertFalse( host.callBool( "hasAuthorisation" ) );

        // The request answers true while notifications are denied, and it appears as a
        // POST_NOTIFICATIONS permission request made on the host activity.
        assertTrue( host.callBool( "requestAuthorisation" ) );
        assertEquals( Manifest.permission.POST_NOTIFICATIONS,
                shadowOf( host.activity.get() ).getLastRequestedPermission().requestedPermissions[0] );
    }

    @Test
    public void opensTheNotificationSettings() throws Exception
    {
        assertTrue( host.callBool( "canOpenDeviceSettings" ) );
        assertTrue( host.callBool( "openDeviceSettings" ) );
        // The settings intent is started from the activity and names the app's own package in
        // EXTRA_APP_PACKAGE, so it opens this app's notification settings.
        Intent opened = shadowOf( host.activity.get() ).getNextStartedActivity();
        assertEquals( Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.getAction() );
        assertEquals( PushHost.app().getPackageName(), opened.getStringExtra( Settings.EXTRA_APP_PACKAGE ) );
    }
}
