/*
 * Checks the in-app update functions of the billing extension against Play Core's
 * FakeAppUpdateManager. start writes the fake into the inAppUpdates controller's _manager field,
 * so setUpdateAvailable and setUpdateNotAvailable decide what a check finds. A check dispatches
 * its outcome as an inappupdates:check event, and startAppUpdate succeeds only after a check has
 * found an update. The last test feeds activity results through AndroidActivityWrapper and checks
 * that only results carrying InAppUpdates.REQUEST_CODE become update events.
 */
package com.elsarix.extension.inappbilling.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;
import com.elsarix.extension.inappbilling.InAppBillingContext;
import com.elsarix.extension.inappbilling.InAppBillingExtension;
import com.elsarix.test.Host;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InAppUpdatesTest
{
    private Host host;
    private FakeAppUpdateManager play;

    @Before
    public void start() throws Exception
    {
        host = new Host( InAppBillingExtension.class );
        // The fake is built on the host's activity and swapped in before any call, so every check
        // in these tests goes to it; checkWithoutPlayStoreFails swaps it out again.
        play = new FakeAppUpdateManager( host.context.getActivity() );
        ((InAppBillingContext)host.context).controller().service().inAppUpdates()._manager = play;
    }

    @After
    public void stop()
    {
        host.dispose();
    }

    @Test
    public void checkFindsAnUpdateAndStartsItsFlow() throws Exception
    {
        // Offers version code 42 for the IMMEDIATE type only, which the check reports back as
        // updateAvailable and availableVersionCode.
        play.setUpdateAvailable( 42, AppUpdateType.IMMEDIATE );
        assertTrue( host.callBool( "inAppUpdates_isSupported" ) );
        assertTrue( host.callBool( "inAppUpdates_checkAppUpdate" ) );
        JSONObject info = new JSONObject( host.levels( "inappupdates:check:success" ).get( 0 ) );
        assertTrue( info.getBoolean( "updateAvailable" ) );
        assertEquals( 42, info.getInt( "availableVersionCode" ) );

        // With the update offered as IMMEDIATE only, the call with false answers false, and the
        // call with true answers true and makes the immediate flow visible on the fake.
        assertFalse( host.callBool( "inAppUpdates_startAppUpdate", Host.bool( false ) ) );
        assertTrue( host.callBool( "inAppUpdates_startAppUpdate", Host.bool( true ) ) );
        assertTrue( play.isImmediateFlowVisible() );
    }

    @Test
    public void noUpdateFlowStartsWithoutAnUpdate() throws Exception
    {
        // Before any check there is no update information, so the flow cannot start; after a check
        // that finds no update it still cannot.
        assertFalse( host.callBool( "inAppUpdates_startAppUpdate", Host.bool( true ) ) );
        play.setUpdateNotAvailable();
        host.call( "inAppUpdates_checkAppUpdate" );
        assertFalse( new JSONObject( host.levels( "inappupdates:check:success" ).get( 0 ) ).getBoolean( "updateAvailable" ) );
        assertFalse( host.callBool( "inAppUpdates_startAppUpdate", Host.bool( true ) ) );
    }

    @Test
    public void checkWithoutPlayStoreFails() throws Exception
    {
        ((InAppBillingContext)host.context).controller().service().inAppUpdates()._manager =
                com.google.android.play.core.appupdate.AppUpdateManagerFactory.create( host.context.getActivity() );
        // With the manager made by AppUpdateManagerFactory instead of the fake, the check ends in
        // exactly one failed event.
        host.call( "inAppUpdates_checkAppUpdate" );
        assertEquals( 1, host.levels( "inappupdates:check:failed" ).size() );
    }

    @Test
    public void updateFlowResultReachesTheCaller() throws Exception
    {
        AndroidActivityWrapper aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        // Three results in order: a cancel on the request code, an OK on a different code that
        // must be ignored, then an OK on the request code. So exactly one failed event carries
        // RESULT_CANCELED as errorCode, and one success event follows.
        aaw.onActivityResult( InAppUpdates.REQUEST_CODE, Activity.RESULT_CANCELED, null );
        aaw.onActivityResult( InAppUpdates.REQUEST_CODE + 1, Activity.RESULT_OK, null );
        aaw.onActivityResult( InAppUpdates.REQUEST_CODE, Activity.RESULT_OK, null );
        assertEquals( Activity.RESULT_CANCELED, new JSONObject( host.levels( "inappupdates:update:failed" ).get( 0 ) ).getInt( "errorCode" ) );
        assertEquals( 1, host.levels( "inappupdates:update:success" ).size() );
    }
}
