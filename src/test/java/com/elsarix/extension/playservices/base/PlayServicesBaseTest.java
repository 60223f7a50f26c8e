/*
 * Drives the Play Services base extension through a Robolectric Host, calling its functions by
 * name and checking their answers, dialogs, notifications and emitted events. setUp builds a fresh
 * Host before each test and tearDown disposes it, so installed packages, shown dialogs and the
 * event log do not carry into the next test. The tests cover availability codes before and after
 * Play Services is installed, reading the installed package version, the error dialog's result
 * round trip, and the notification and resolution paths.
 */
package com.elsarix.extension.playservices.base;

import static com.elsarix.test.Host.integer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;

import com.elsarix.example.HostSession;
import com.elsarix.test.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesBaseTest
{
    private Host host;

    @Before
    public void setUp() throws Exception
    {
        // A new Host per test gives the extension its own activity and event log, which the
        // assertions below read.
        host = new Host( PlayServicesBaseExtension.class );
    }

    @After
    public void tearDown()
    {
        // Disposing after each test releases the host before setUp builds the next one.
        host.dispose();
    }

    @Test
    public void answersFromThePlayServicesOnTheDevice() throws Exception
    {
        assertTrue( host.callBool( "isSupported" ) );
        assertEquals( "Android", host.callString( "implementation" ) );
        // SERVICE_MISSING on a device without them, SUCCESS once they are installed
        assertEquals( 1, host.call( "isGooglePlayServicesAvailable" ).getAsInt() );
        // The availability code changes from 1 to 0 only after this install, so the check above
        // must run first.
        HostSession.installPlayServices();
        assertEquals( 0, host.call( "isGooglePlayServicesAvailable" ).getAsInt() );
        // getErrorString maps a code to its constant name: 0 gives SUCCESS and 2 gives
        // SERVICE_VERSION_UPDATE_REQUIRED.
        assertEquals( "SUCCESS", host.callString( "getErrorString", integer( 0 ) ) );
        assertEquals( "SERVICE_VERSION_UPDATE_REQUIRED", host.callString( "getErrorString", integer( 2 ) ) );
        // Code 2 counts as user-recoverable, while 0 (success) does not.
        assertTrue( host.callBool( "isUserRecoverableError", integer( 2 ) ) );
        assertFalse( host.callBool( "isUserRecoverableError", integer( 0 ) ) );
    }

    @Test
    public void readsTheInstalledPlayServicesVersion() throws Exception
    {
        // With no package installed the version reads as 0; the value comes back as a double, so
        // it is compared with a delta of 0.
        assertEquals( 0, host.call( "getInstalledGooglePlayServicesVersion" ).getAsDouble(), 0 );
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.setLongVersionCode( 240915000L );
        // The extension reads the version from the package manager, so registering this
        // PackageInfo with the shadow is what changes the answer; 240915000 fits exactly in a
        // double, so the delta-0 comparison holds.
        shadowOf( host.activity.get().getPackageManager() ).installPackage( gms );
        assertEquals( 240915000L, host.call( "getInstalledGooglePlayServicesVersion" ).getAsDouble(), 0 );
    }

    @Test
    public void errorDialogResolvesAndReportsItsResult() throws Exception
    {
        host.call( "showErrorDialog", integer( 2 ) );
        AlertDialog dialog = (AlertDialog)ShadowDialog.getLatestDialog();
        assertTrue( dialog.isShowing() );
        // Clicking the positive button starts the resolution, and Host.idle runs the queued
        // main-looper work so that start is recorded before it is read.
        dialog.getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
        Host.idle();

        ShadowActivity activity = shadowOf( host.activity.get() );
        ShadowActivity.IntentForResult resolution = activity.getNextStartedActivityForResult();
        // The resolution is started for a result with this request code, and the result below is
        // delivered against the same started intent.
        assertEquals( 99550, resolution.requestCode );
        activity.receiveResult( resolution.intent, Activity.RESULT_OK, null );
        Host.idle();
        // Returning RESULT_OK, which is -1, produces one apiavailability_error_dialog_closed event
        // whose JSON carries that resultCode.
        assertEquals( "{\"resultCode\":-1}", host.levels( "apiavailability_error_dialog_closed" ).get( 0 ) );
    }

    @Test
    public void errorNotificationAndResolutionOpenTheFix() throws Exception
    {
        host.call( "showErrorNotification", integer( 2 ) );
        NotificationManager notifications = host.activity.get().getSystemService( NotificationManager.class );
        // Exactly one notification is posted for error code 2.
        assertEquals( 1, shadowOf( notifications ).getAllNotifications().size() );

        host.call( "attemptResolution", integer( 2 ) );
        assertNotNull( shadowOf( host.activity.get().getApplication() ).getNextStartedActivity() );
        // The test requires that neither the notification nor the resolution call raised an
        // extension:error event.
        assertTrue( host.levels( "extension:error" ).isEmpty() );
    }
}
