/*
 * Tests ApplicationExtension's calls other than alarms through a hosted activity: identity,
 * application-state events, the phone-state permission flow, orientation lock, minimise, URL
 * scheme checks and the touch-exploration query. The permission tests follow the real path.
 * requestAccess starts AuthorisationActivity, and answer builds that activity from the started
 * intent, plays the user's choice, and expects the activity to finish. The extension then
 * dispatches authorisation:changed. The last test clears the context's field v and expects empty
 * or false answers, with the orientation left alone.
 */
package com.elsarix.extension.application;

import static com.elsarix.test.Host.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.accessibility.AccessibilityManager;

import androidx.startup.InitializationProvider;

import com.elsarix.extension.application.permissions.AuthorisationActivity;
import com.elsarix.test.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ApplicationExtensionTest
{
    private Host host;

    @After
    public void dispose()
    {
        if (host != null) host.dispose();
    }

    @Test
    public void answersItsIdentity() throws Exception
    {
        host = new Host( ApplicationExtension.class );
        assertTrue( host.callBool( "isSupported" ) );
        // This extension answers version "3", while the library extensions answer "1.0".
        assertEquals( "3", host.callString( "version" ) );
        assertEquals( "Android", host.callString( "implementation" ) );
    }

    @Test
    public void sendsApplicationStateEvents() throws Exception
    {
        // as on a device, androidx.startup's provider starts ProcessLifecycleOwner with the process
        Context app = RuntimeEnvironment.getApplication();
        // The provider is registered under the authority made of the package name followed by
        // .androidx-startup.
        Robolectric.setupContentProvider( InitializationProvider.class, app.getPackageName() + ".androidx-startup" );
        host = new Host( ApplicationExtension.class );
        assertEquals( "deactivate:home", host.callString( "getDeactivateCode" ) );
        // Only activate gets a listener here, yet the deactivate, background and foreground events
        // are expected as well.
        host.call( "addEventListener", string( "applicationstate:activate" ) );

        host.activity.pause().stop();
        // Idling one second after stop lets ProcessLifecycleOwner's delayed stop run, so the
        // process counts as backgrounded before the activity comes back.
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 1 ) );
        host.activity.restart().start().resume();
        Host.idle();

        // Deactivate and background carry the code getDeactivateCode returns, while activate and
        // foreground carry an empty code. Background and foreground are checked by containment,
        // which allows other entries beside the expected one.
        String home = "{\"code\":\"deactivate:home\",\"description\":\"\"}";
        String none = "{\"code\":\"\",\"description\":\"\"}";
        assertEquals( Arrays.asList( home ), host.levels( "applicationstate:deactivate" ) );
        assertTrue( host.levels( "applicationstate:background" ).contains( home ) );
        assertTrue( host.levels( "applicationstate:foreground" ).contains( none ) );
        assertEquals( Arrays.asList( none ), host.levels( "applicationstate:activate" ) );
        assertEquals( "deactivate:home", host.callString( "getDeactivateCode" ) );
    }

    @Test
    public void asksForThePhoneStatePermission() throws Exception
    {
        host = new Host( ApplicationExtension.class );
        // Before any request, the status is not_determined and hasAccess is false.
        assertEquals( "not_determined", host.callString( "authorisationStatus" ) );
        assertFalse( host.callBool( "hasAccess" ) );

        // requestAccess answers true once the request has started. The outcome arrives later as an
        // authorisation:changed event.
        assertTrue( host.callBool( "requestAccess" ) );
        answer( PackageManager.PERMISSION_GRANTED );

        assertEquals( Arrays.asList( "{\"status\":\"authorised\"}" ), host.levels( "authorisation:changed" ) );
        assertEquals( "authorised", host.callString( "authorisationStatus" ) );
        assertTrue( host.callBool( "hasAccess" ) );
    }

    @Test
    public void reportsADenialAndTheNeedToExplain() throws Exception
    {
        host = new Host( ApplicationExtension.class );
        host.call( "requestAccess" );
        answer( PackageManager.PERMISSION_DENIED );
        assertEquals( "{\"status\":\"denied\"}", host.levels( "authorisation:changed" ).get( 0 ) );

        // Once Android says a rationale should be shown, the status reads should_explain even
        // before a new request, and a second denial reports should_explain.
        shadowOf( host.activity.get().getPackageManager() ).setShouldShowRequestPermissionRationale( Manifest.permission.READ_PHONE_STATE, true );
        assertEquals( "should_explain", host.callString( "authorisationStatus" ) );
        host.call( "requestAccess" );
        answer( PackageManager.PERMISSION_DENIED );
        assertEquals( "{\"status\":\"should_explain\"}", host.levels( "authorisation:changed" ).get( 1 ) );

        // a cancelled request answers empty arrays: nothing was granted
        host.call( "requestAccess" );
        Intent intent = shadowOf( RuntimeEnvironment.getApplication() ).getNextStartedActivity();
        // The third event must fall back to not_determined.
        Robolectric.buildActivity( AuthorisationActivity.class, intent ).setup().get().onRequestPermissionsResult( 0x0b, new String[0], new int[0] );
        assertEquals( "{\"status\":\"not_determined\"}", host.levels( "authorisation:changed" ).get( 2 ) );
    }

    /** The user answers the request that AuthorisationActivity shows. */
    private void answer( int result )
    {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = shadowOf( app ).getNextStartedActivity();
        // The started activity must be AuthorisationActivity, and it must ask for READ_PHONE_STATE
        // alone.
        assertEquals( AuthorisationActivity.class.getName(), intent.getComponent().getClassName() );
        Activity asking = Robolectric.buildActivity( AuthorisationActivity.class, intent ).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf( asking ).getLastRequestedPermission();
        assertEquals( Arrays.asList( Manifest.permission.READ_PHONE_STATE ), Arrays.asList( request.requestedPermissions ) );
        // Granting in the shadow before passing the result keeps later permission checks in line
        // with the answer, so authorisationStatus and hasAccess see authorised.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf( app ).grantPermissions( request.requestedPermissions );
        asking.onRequestPermissionsResult( request.requestCode, request.requestedPermissions, new int[] { result } );
        // The activity must finish itself once it has passed the result on.
        assertTrue( asking.isFinishing() );
    }

    @Test
    public void locksTheScreenOrientation() throws Exception
    {
        host = new Host( ApplicationExtension.class );
        // rotatedRight maps to SCREEN_ORIENTATION_REVERSE_LANDSCAPE. An unknown name answers false
        // and keeps the previous lock.
        assertTrue( host.callBool( "setRequestedOrientation", string( "rotatedRight" ) ) );
        assertEquals( ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, host.activity.get().getRequestedOrientation() );
        assertFalse( host.callBool( "setRequestedOrientation", string( "sideways" ) ) );
        assertEquals( ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, host.activity.get().getRequestedOrientation() );
    }

    @Test
    public void minimisesToTheHomeScreen() throws Exception
    {
        host = new Host( ApplicationExtension.class );
        // Minimising starts the home screen with ACTION_MAIN and CATEGORY_HOME, and leaves the
        // activity running rather than finishing it.
        assertTrue( host.callBool( "minimise" ) );
        Intent home = shadowOf( host.activity.get() ).getNextStartedActivity();
        assertEquals( Intent.ACTION_MAIN, home.getAction() );
        assertTrue( home.hasCategory( Intent.CATEGORY_HOME ) );
        assertFalse( host.activity.get().isFinishing() );
    }

    @Test
    public void checksUrlSchemes() throws Exception
    {
        host = new Host( ApplicationExtension.class );
        // While nothing resolves a VIEW intent for the URL, the answer is false. Registering one
        // activity that resolves it turns the answer true.
        assertFalse( host.callBool( "checkUrlSchemeSupport", string( "maps://here" ) ) );

        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = "com.example.maps";
        maps.activityInfo.name = "MapsActivity";
        shadowOf( host.activity.get().getPackageManager() ).addResolveInfoForIntent( new Intent( Intent.ACTION_VIEW, Uri.parse( "maps://here" ) ), maps );
        assertTrue( host.callBool( "checkUrlSchemeSupport", string( "maps://here" ) ) );
    }

    @Test
    public void reportsVoiceOver() throws Exception
    {
        host = new Host( ApplicationExtension.class );
        AccessibilityManager am = (AccessibilityManager)host.activity.get().getSystemService( Context.ACCESSIBILITY_SERVICE );
        // Accessibility being enabled is not enough. The answer turns true only once touch
        // exploration is enabled too.
        shadowOf( am ).setEnabled( true );
        assertFalse( host.callBool( "accessibility_voiceOverEnabled" ) );
        shadowOf( am ).setTouchExplorationEnabled( true );
        assertTrue( host.callBool( "accessibility_voiceOverEnabled" ) );
    }

    @Test
    public void answersNothingWithoutTheFlag() throws Exception
    {
        host = new Host( ApplicationExtension.class );
        ((ApplicationContext)host.context).v = false;
        assertEquals( "", host.callString( "authorisationStatus" ) );
        assertFalse( host.callBool( "setRequestedOrientation", string( "landscape" ) ) );
        assertEquals( ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, host.activity.get().getRequestedOrientation() );
    }
}
