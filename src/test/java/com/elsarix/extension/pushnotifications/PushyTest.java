/*
 * Drives the extension with the "pushy" service through setup, registration, unregistration,
 * incoming pushes, taps and cancellation, and a push that arrives while no extension context
 * exists. Pushes go in through StandInServer.push. PushHost.settle then runs the services that
 * were started and the main looper, so the notification and its events are in place before they
 * are checked. Events are read back by their code with host.last and host.levels.
 */
package com.elsarix.extension.pushnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.elsarix.extension.pushnotifications.notifications.NotificationActivity;

import me.pushy.sdk.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushyTest
{
    /**
     * The tests find this push in event payloads by its "ref" value, p9.
     */
    private static final String PUSH = "{\"data\":{\"title\":\"Pushy\",\"alert\":\"Alert\",\"body\":\"Hello\",\"ref\":\"p9\"}}";

    private PushHost host;

    @Before
    public void start() throws Exception
    {
        host = PushHost.start();
    }

    /**
     * Returns the deviceToken of the last success event; if no success event was dispatched, last
     * gives null and the getString call throws.
     */
    private String register() throws Exception
    {
        assertTrue( host.setup( "pushy", "", "", true, false ) );
        host.call( "register" );
        return host.last( "registration:register:success" ).getString( "deviceToken" );
    }

    @Test
    public void registerGivesOneTokenForDeviceAndService() throws Exception
    {
        String token = register();
        // One token serves as both the device and the service token, and getDeviceToken answers it
        // afterwards.
        assertEquals( token, host.last( "registration:register:success" ).getString( "serviceToken" ) );
        assertEquals( token, host.callString( "getDeviceToken" ) );
        host.call( "unregister" );
        // A single unregister call gives exactly one unregistered event.
        assertEquals( 1, host.levels( "registration:unregistered" ).size() );
    }

    @Test
    public void failedRegistrationIsReportedAsFailed() throws Exception
    {
        // With the package's requested permissions emptied before setup, registration dispatches a
        // failure with errorCode -1 and no success event.
        PackageInfo info = shadowOf( PushHost.app().getPackageManager() ).getInternalMutablePackageInfo( PushHost.app().getPackageName() );
        info.requestedPermissions = new String[0];
        assertTrue( host.setup( "pushy", "", "", true, false ) );
        host.call( "register" );

        assertNull( host.last( "registration:register:success" ) );
        assertEquals( -1, host.last( "registration:register:failed" ).getInt( "errorCode" ) );
    }

    @Test
    public void pushIsShownAndATapSelectsIt() throws Exception
    {
        register();
        assertTrue( StandInServer.push( PushHost.app(), PUSH ) );
        PushHost.settle();
        assertEquals( "Pushy", PushHost.title( PushHost.shown().get( 0 ) ) );
        assertTrue( host.last( "pushnotification:notification" ).getString( "payload" ).contains( "p9" ) );

        // The tap is replayed by building NotificationActivity from the intent saved in the
        // notification's content PendingIntent, as the system does when the user taps it.
        Intent tap = shadowOf( PushHost.shown().get( 0 ).contentIntent ).getSavedIntent();
        Robolectric.buildActivity( NotificationActivity.class, tap ).create();
        PushHost.settle();
        assertTrue( host.last( "pushnotification:notification:selected" ).getString( "payload" ).contains( "p9" ) );

        // After a second push, cancelAll must leave no notification shown.
        StandInServer.push( PushHost.app(), PUSH );
        PushHost.settle();
        host.call( "cancelAll" );
        assertEquals( 0, PushHost.shown().size() );
    }

    @Test
    public void startupDataDeliversWhatCameWithoutAContext() throws Exception
    {
        register();
        // Once the host is disposed and has no context, the push that follows must add no
        // notification event to the old host.
        host.dispose();
        assertTrue( StandInServer.push( PushHost.app(), PUSH ) );
        PushHost.settle();
        assertFalse( host.levels( "pushnotification:notification" ).size() > 0 );

        // start() is not called again, so the new host shares the process state left by the first
        // one; checkStartupData then delivers the kept push with applicationState "inactive".
        PushHost next = new PushHost();
        next.setup( "pushy", "", "", true, false );
        next.call( "checkStartupData" );
        JSONObject kept = next.last( "pushnotification:notification" );
        assertEquals( "inactive", kept.getString( "applicationState" ) );
    }
}
