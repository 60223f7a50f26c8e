/*
 * Runs the application extension's stored values, keychain, auto-start and splash paths through
 * Host and checks both return values and what reached Android: shared preferences, started
 * activities and dispatched events. Auto-start is tested by broadcasting ACTION_BOOT_COMPLETED to
 * the Robolectric application and then looking for a started AppEntry intent. The splash test
 * swaps the application class through @Config, so the splash start-up runs before the test body.
 */
package com.elsarix.extension.application;

import static com.elsarix.test.Host.bool;
import static com.elsarix.test.Host.integer;
import static com.elsarix.test.Host.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.TypedValue;

import com.elsarix.extension.application.settings.SettingsActivity;
import com.elsarix.extension.application.splash.SplashActivity;
import com.elsarix.extension.application.splash.SplashApplication;
import com.elsarix.test.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import air.com.elsarix.host.AppEntry;

/** Defaults, keychain, settings, auto-start and the splash, through the host. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndStartTest
{
    private Host host;

    @Before
    public void setUp() throws Exception
    {
        host = new Host( ApplicationExtension.class );
    }

    @After
    public void tearDown()
    {
        host.dispose();
    }

    @Test
    public void defaultsAreWrittenReadBackAndAnnounced() throws Exception
    {
        assertTrue( host.callBool( "defaults_setString", string( "name" ), string( "Ada" ) ) );
        assertEquals( "Ada", host.callString( "defaults_getString", string( "name" ) ) );
        // Each write dispatches defaults:changed with the key as a JSON level.
        assertEquals( Arrays.asList( "{\"key\":\"name\"}" ), host.levels( "defaults:changed" ) );
        // A missing key read as an object gives an empty JSON object and not null or an error.
        assertEquals( "{}", host.callString( "defaults_getObject", string( "missing" ) ) );

        // the private file until shared defaults are asked for
        host.call( "defaults_useSharedDefaults", bool( true ) );
        // After the switch the earlier name is not found, so the two stores are separate, and a
        // missing string reads as empty.
        assertEquals( "", host.callString( "defaults_getString", string( "name" ) ) );
        host.call( "defaults_setInt", string( "n" ), integer( 3 ) );
        // Shared defaults are the application's default SharedPreferences, read here directly.
        assertEquals( 3, PreferenceManager.getDefaultSharedPreferences( RuntimeEnvironment.getApplication() ).getInt( "n", 0 ) );
        host.call( "defaults_remove", string( "n" ) );
        // After remove, the int getter gives 0 for the absent key.
        assertEquals( 0, host.call( "defaults_getInt", string( "n" ) ).getAsInt() );
    }

    @Test
    public void theKeychainIsUnsupportedAndKeepsNothing() throws Exception
    {
        assertFalse( host.callBool( "keychain_isSupported" ) );
        // Writes are refused as well and return false.
        assertFalse( host.callBool( "keychain_set", string( "k" ), string( "secret" ), string( "svc" ) ) );
        // get answers the stored value (none), not a flag
        assertEquals( "null", String.valueOf( host.call( "keychain_get", string( "k" ), string( "svc" ) ) ) );
    }

    @Test
    public void settingsAreWrittenReadBackAndTheScreenOpens() throws Exception
    {
        assertTrue( host.callBool( "settings_setBoolean", string( "sound" ), bool( true ) ) );
        assertTrue( host.callBool( "settings_getBoolean", string( "sound" ) ) );
        // Settings writes dispatch settings:changed with the key, as defaults writes do.
        assertEquals( Arrays.asList( "{\"key\":\"sound\"}" ), host.levels( "settings:changed" ) );

        assertTrue( host.callBool( "settings_isSupported" ) );
        assertTrue( host.callBool( "settings_openSettingsScreen" ) );
        ShadowActivity.IntentForResult started = shadowOf( host.activity.get() ).getNextStartedActivityForResult();
        // The settings screen is started for a result under SettingsActivity.REQUEST_CODE.
        assertEquals( SettingsActivity.REQUEST_CODE, started.requestCode );
        // Building the activity from the captured intent shows that this intent opens a screen
        // with preferences.
        SettingsActivity screen = Robolectric.buildActivity( SettingsActivity.class, started.intent ).setup().get();
        assertNotNull( screen.getPreferenceScreen() );
    }

    @Test
    public void bootStartsTheApplicationMarkedOnlyWhenAutoStartIsOn() throws Exception
    {
        assertFalse( host.callBool( "wasAutoStarted" ) );
        assertFalse( host.callBool( "isAutoStartEnabled" ) );
        boot();
        // With auto-start off, the boot broadcast starts no activity.
        assertNull( shadowOf( RuntimeEnvironment.getApplication() ).getNextStartedActivity() );

        assertTrue( host.callBool( "setAutoStart", bool( true ) ) );
        assertTrue( host.callBool( "isAutoStartEnabled" ) );
        // Without the overlay permission, turning auto-start on also opens the system's overlay
        // permission screen.
        assertFalse( host.callBool( "hasAutoStartPermission" ) );
        assertEquals( Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                shadowOf( host.activity.get() ).getNextStartedActivityForResult().intent.getAction() );

        boot();
        Intent launch = shadowOf( RuntimeEnvironment.getApplication() ).getNextStartedActivity();
        // With auto-start on, the boot broadcast starts AppEntry.
        assertEquals( AppEntry.class.getName(), launch.getComponent().getClassName() );
        Robolectric.buildActivity( AppEntry.class, launch ).setup();
        // Launching AppEntry with that intent marks the start as automatic.
        assertTrue( host.callBool( "wasAutoStarted" ) );
    }

    @Test
    @Config(application = SplashApplication.class)
    public void theSplashStartsTheAirActivityAndFinishes() throws Exception
    {
        // Under SplashApplication, SplashActivity has already been started during application
        // start-up, before the test body runs.
        Intent splash = shadowOf( RuntimeEnvironment.getApplication() ).getNextStartedActivity();
        assertEquals( SplashActivity.class.getName(), splash.getComponent().getClassName() );

        ActivityController<SplashActivity> controller = Robolectric.buildActivity( SplashActivity.class, splash ).create();
        SplashActivity activity = controller.get();
        assertEquals( AppEntry.class.getName(), shadowOf( activity ).getNextStartedActivity().getComponent().getClassName() );
        // On create the splash starts AppEntry and finishes itself.
        assertTrue( activity.isFinishing() );

        TypedValue background = new TypedValue();
        activity.getTheme().resolveAttribute( android.R.attr.windowBackground, background, true );
        // The splash theme's window background is the extension's splash drawable.
        assertEquals( R.drawable.elsarix_splash_background, background.resourceId );
    }

    private static void boot()
    {
        // Host.idle runs the queued work, so the boot receiver has handled the broadcast before
        // the caller looks for started activities.
        RuntimeEnvironment.getApplication().sendBroadcast( new Intent( Intent.ACTION_BOOT_COMPLETED ) );
        Host.idle();
    }
}
