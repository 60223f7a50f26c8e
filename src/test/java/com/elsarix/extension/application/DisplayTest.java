/*
 * Drives the application extension's display functions through Host against a Robolectric
 * activity, then checks what they did to that activity's window flags, decor view visibility,
 * layout params and system settings. Each test builds a fresh Host in start and disposes it in
 * dispose. The window and decor are read once from the host's activity, so every assertion
 * inspects the window the extension writes to. Results come back either as a function's return
 * value or as dispatched event levels read through host.levels.
 */
package com.elsarix.extension.application;

import static com.elsarix.test.Host.bool;
import static com.elsarix.test.Host.integer;
import static com.elsarix.test.Host.number;
import static com.elsarix.test.Host.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AppOpsManager;
import android.graphics.Color;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Process;
import android.provider.Settings;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.elsarix.test.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DisplayTest
{
    private Host host;
    /**
     * Read only after the Host has created its activity, so these two are valid only inside a
     * test.
     */
    private Window window;
    private View decor;

    @Before
    public void start() throws Exception
    {
        host = new Host( ApplicationExtension.class );
        window = host.activity.get().getWindow();
        decor = window.getDecorView();
    }

    @After
    public void dispose()
    {
        host.dispose();
    }

    @Test
    public void setsTheOldDisplayModes() throws Exception
    {
        host.call( "setDisplayMode", string( "immersive" ) );
        int immersive = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Masking with the three flags lets any other bits the mode adds pass; only these three
        // must be set.
        assertEquals( immersive, decor.getSystemUiVisibility() & immersive );

        host.call( "setDisplayMode", string( "ui:navigation:lowprofile" ) );
        // Unlike the immersive check, this compares the whole value, so low profile must replace
        // the immersive flags and not add to them.
        assertEquals( View.SYSTEM_UI_FLAG_LOW_PROFILE, decor.getSystemUiVisibility() );
        // By now the changed event has fired twice, first with level unknown and then with the new
        // mode's name.
        assertEquals( Arrays.asList( "unknown", "ui:navigation:lowprofile" ), host.levels( "ui:navigation:changed" ) );

        host.call( "setDisplayMode", string( "fullscreen" ) );
        assertTrue( (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0 );
        host.call( "setDisplayMode", string( "normal" ) );
        // Normal must both set FORCE_NOT_FULLSCREEN and clear FULLSCREEN, and it leaves only
        // LAYOUT_STABLE in the visibility.
        assertTrue( (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) != 0 );
        assertEquals( 0, window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN );
        assertEquals( View.SYSTEM_UI_FLAG_LAYOUT_STABLE, decor.getSystemUiVisibility() );
        host.call( "setDisplayMode", string( "fullscreen" ) );
        // Going back to fullscreen has to clear the force flag again, or the window would carry
        // both flags.
        assertEquals( 0, window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN );
    }

    @Test
    public void setsDisplayModeAgainOnResume() throws Exception
    {
        // Called with a mode name and a second string; true means the mode was accepted.
        assertTrue( host.callBool( "display_setDisplayMode", string( "ui:navigation:hide" ), string( "Pixel" ) ) );
        int hidden = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        // Hiding navigation gives two flags, HIDE_NAVIGATION and LAYOUT_HIDE_NAVIGATION, and the
        // getter reports exactly their sum.
        assertEquals( hidden, host.call( "display_getSystemUiVisibility" ).getAsInt() );

        // the system shows the bars again while the activity is away; the light style stays
        assertTrue( host.callBool( "setStatusBarStyle", integer( 1 ) ) );
        host.activity.pause();
        decor.setSystemUiVisibility( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );
        host.activity.resume();
        // On resume the mode's flags are put back and combined with the light status bar flag, so
        // the expected value is hidden | LIGHT_STATUS_BAR.
        assertEquals( hidden | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility() );

        // a name that is no display mode is refused and not applied on resume
        assertFalse( host.callBool( "display_setDisplayMode", string( "sideways" ), string( "Pixel" ) ) );
        decor.setSystemUiVisibility( 0 );
        host.activity.pause().resume();
        // Resume re-applies the last accepted mode, hidden navigation, and not the refused name,
        // so the zeroed visibility becomes hidden again.
        assertEquals( hidden, decor.getSystemUiVisibility() );

        // The raw flag value is set as given, and the getter reports it unchanged.
        assertTrue( host.callBool( "display_setSystemUiVisibility", integer( View.SYSTEM_UI_FLAG_LOW_PROFILE ) ) );
        assertEquals( View.SYSTEM_UI_FLAG_LOW_PROFILE, host.call( "display_getSystemUiVisibility" ).getAsInt() );
    }

    @Test
    public void laysOutInTheCutout() throws Exception
    {
        assertTrue( host.callBool( "display_setLayoutMode", string( "shortEdges" ) ) );
        // shortEdges maps to LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES; an unknown name such as
        // under is refused with false.
        assertEquals( WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, window.getAttributes().layoutInDisplayCutoutMode );
        assertFalse( host.callBool( "display_setLayoutMode", string( "under" ) ) );
        // With no cutout in the window insets, the cutout is an empty JSON object and no view is
        // reported as affected.
        assertEquals( "{}", host.callString( "display_getDisplayCutout" ) );
        assertFalse( host.callBool( "display_willCutoutAffectView" ) );

        // a device with a notch at the top: the window's insets report it
        DisplayCutout notch = new DisplayCutout( Insets.of( 0, 80, 0, 0 ), null, new Rect( 100, 0, 220, 80 ), null, null );
        // The insets are set on the view root by reflection, so that the window insets the
        // extension reads include the notch.
        ReflectionHelpers.setField( decor.getViewRootImpl(), "mLastWindowInsets", new WindowInsets.Builder().setDisplayCutout( notch ).build() );
        assertTrue( host.callBool( "display_willCutoutAffectView" ) );
        JSONObject cutout = new JSONObject( host.callString( "display_getDisplayCutout" ) );
        assertEquals( 80, cutout.getInt( "top" ) );
        // Each bounding rect is reported as x, y, width and height: the rect from 100 to 220
        // across and 0 to 80 down gives width 120 and height 80.
        assertEquals( "{\"x\":100,\"y\":0,\"width\":120,\"height\":80}", cutout.getJSONArray( "boundingRects" ).get( 0 ).toString() );
    }

    @Test
    public void setsTheBrightness() throws Exception
    {
        // With false as the second argument only the window brightness is set, and 0.25 is read
        // back unchanged.
        assertTrue( host.callBool( "display_setBrightness", number( 0.25 ), bool( false ) ) );
        assertEquals( 0.25, host.call( "display_getBrightness" ).getAsDouble(), 1e-6 );

        // below 0 the system's brightness is used again
        Settings.System.putInt( host.activity.get().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51 );
        host.call( "display_setBrightness", number( -1 ), bool( false ) );
        // A negative value makes the getter fall back to the system setting scaled to 0..1: 51 /
        // 255 = 0.2.
        assertEquals( 0.2, host.call( "display_getBrightness" ).getAsDouble(), 1e-6 );

        // forced: the system's brightness is written too, if the user allows it
        AppOpsManager appOps = host.activity.get().getSystemService( AppOpsManager.class );
        appOps.setMode( AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), host.activity.get().getPackageName(), AppOpsManager.MODE_ERRORED );
        // Forced writes need the WRITE_SETTINGS app op; with it refused, the call returns false
        // and the window brightness also stays at 0.2.
        assertFalse( host.callBool( "display_setBrightness", number( 0.5 ), bool( true ) ) );
        assertEquals( 0.2, host.call( "display_getBrightness" ).getAsDouble(), 1e-6 );
        appOps.setMode( AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), host.activity.get().getPackageName(), AppOpsManager.MODE_ALLOWED );
        assertTrue( host.callBool( "display_setBrightness", number( 0.5 ), bool( true ) ) );
        // The system setting is written on the 0..255 scale: 0.5 * 255 = 127.5, stored as 128.
        assertEquals( 128, Settings.System.getInt( host.activity.get().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS ) );
    }

    @Test
    public void tellsTheLightOrDarkStyle() throws Exception
    {
        assertEquals( "light", host.callString( "display_userInterfaceStyle" ) );
        // Adding the night qualifier switches the configuration's night mode, and the answer
        // follows without a new Host.
        RuntimeEnvironment.setQualifiers( "+night" );
        assertEquals( "dark", host.callString( "display_userInterfaceStyle" ) );
    }

    @Test
    public void stylesTheBars() throws Exception
    {
        assertTrue( host.callBool( "setStatusBarColour", integer( 0xFF0000 ), number( 0.5 ) ) );
        // The alpha argument 0.5 becomes the colour's alpha byte, 128, over the RGB value
        // 0xFF0000.
        assertEquals( Color.argb( 128, 255, 0, 0 ), window.getStatusBarColor() );
        // The colour call also sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which bar colours need in
        // order to show.
        assertTrue( (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0 );
        assertTrue( host.callBool( "setNavigationBarColour", integer( 0x800000FF ) ) );
        // The navigation colour takes no alpha argument: the 0x80 alpha in the value becomes 0xFF,
        // so only the RGB part counts.
        assertEquals( 0xFF0000FF, window.getNavigationBarColor() );

        assertTrue( host.callBool( "setStatusBarStyle", integer( 1 ) ) );
        assertTrue( host.callBool( "setNavigationBarStyle", integer( 1 ) ) );
        int light = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        // Style 1 sets the light flag for each bar, and the two flags combine in one visibility
        // value.
        assertEquals( light, decor.getSystemUiVisibility() );
        assertTrue( host.callBool( "setStatusBarStyle", integer( 0 ) ) );
        // Style 0 clears only the status bar's light flag, and the navigation bar keeps its own.
        assertEquals( View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, decor.getSystemUiVisibility() );
        // A style outside the known values, such as 5, is refused.
        assertFalse( host.callBool( "setStatusBarStyle", integer( 5 ) ) );

        assertEquals( 24, host.call( "getStatusBarHeight" ).getAsInt() );
        // Hiding the status bar through this call answers false.
        assertFalse( host.callBool( "setStatusBarHidden", bool( true ) ) );
    }
}
