/*
 * Exercises the soft keyboard monitor and the helpers that act on the AIR view through Host,
 * advancing Robolectric's main looper wherever the extension works on delayed tasks. The keyboard
 * tests read sizes through the softKeyboard functions and push bounds straight into the
 * SoftKeyboard object that the context holds. The view tests find the AIR surface as the first
 * child of the stage inside android.R.id.content. dispose accepts a null host because one test
 * disposes the host itself.
 */
package com.elsarix.extension.application;

import static com.elsarix.test.Host.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.adobe.air.AIRWindowSurfaceView;
import com.adobe.fre.FREBitmapData;
import com.elsarix.extension.application.keyboard.SoftKeyboard;
import com.elsarix.test.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KeyboardAndViewTest
{
    private Host host;

    @Before
    public void start() throws Exception
    {
        host = new Host( ApplicationExtension.class );
    }

    @After
    public void dispose()
    {
        if (host != null) host.dispose();
    }

    @Test
    public void monitorsTheSoftKeyboard() throws Exception
    {
        host.call( "softKeyboard_init" );
        // polled faster than the monitor is built, it is built all the same
        for (int i = 0; i < 4; i++)
        {
            host.call( "softKeyboard_getHeight" );
            // Four polls 50 ms apart cover 200 ms, still before the monitor exists, and polling
            // must not stop it from being built later.
            shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 50 ) );
        }
        assertEquals( 0, host.call( "softKeyboard_getHeight" ).getAsInt() );
        // One more second on the main looper lets the monitor finish building before its width is
        // read.
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 1 ) );
        // the monitor's popup (layout elsarix_keyboardheight_popupwindow) measures the window
        assertEquals( host.activity.get().getWindow().getDecorView().getWidth(), host.call( "softKeyboard_getWidth" ).getAsInt() );
        assertEquals( 0, host.call( "softKeyboard_getX" ).getAsInt() );
        // no keyboard shown (and the AIR activity has no title bar to take for one)
        assertEquals( 0, host.call( "softKeyboard_getHeight" ).getAsInt() );

        assertTrue( host.callBool( "softKeyboard_setAdjustMode", string( "adjust_pan" ) ) );
        assertEquals( WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN, host.activity.get().getWindow().getAttributes().softInputMode );

        // the monitor reports the keyboard's bounds as it opens, moves and closes
        SoftKeyboard keyboard = ((ApplicationContext)host.context).keyboard();
        // From top 250 to bottom 470 the keyboard is 220 high, which counts as opening and
        // dispatches softKeyboardActivate.
        keyboard.onKeyboardSizeChanged( new Rect( 0, 250, 320, 470 ), 1 );
        // Growing to 230 high is a move of an open keyboard and adds no event, as the exact event
        // list below shows.
        keyboard.onKeyboardSizeChanged( new Rect( 0, 240, 320, 470 ), 1 );
        // With top equal to bottom the height is 0, which closes the keyboard and dispatches
        // softKeyboardDeactivate.
        keyboard.onKeyboardSizeChanged( new Rect( 0, 470, 320, 470 ), 1 );
        assertEquals( Arrays.asList( "softKeyboardActivate {}", "softKeyboardDeactivate {}" ), host.events );
    }

    @Test
    public void aDisposedKeyboardStopsRetrying() throws Exception
    {
        host.call( "softKeyboard_init" );
        host.dispose();
        // Cleared so that the @After method does not dispose a second time.
        host = null;
        shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 5 ) );
        // A next scheduled time of zero means nothing is left queued on the main looper, so no
        // retry outlived the dispose.
        assertEquals( Duration.ZERO, shadowOf( Looper.getMainLooper() ).getNextScheduledTaskTime() );
    }

    @Test
    public void helpsTheAirView() throws Exception
    {
        ViewGroup content = host.activity.get().findViewById( android.R.id.content );
        ViewGroup stage = (ViewGroup)content.getChildAt( 0 );
        View surface = stage.getChildAt( 0 );
        assertTrue( surface instanceof AIRWindowSurfaceView );
        // The surface is made focusable so that it can take focus back from the field.
        surface.setFocusable( true );
        EditText field = new EditText( host.activity.get() );
        stage.addView( field );
        field.requestFocus();

        // With focus in the EditText, the back button helper moves focus back to the AIR surface.
        host.call( "backButtonHelper" );
        assertTrue( surface.hasFocus() );

        // taken out and put back in its place, below the other views
        host.call( "blackScreenHelper" );
        assertSame( surface, stage.getChildAt( 0 ) );
        assertTrue( surface.isAttachedToWindow() );
    }

    @Test
    public void laysABitmapOverTheAirView() throws Exception
    {
        ViewGroup content = host.activity.get().findViewById( android.R.id.content );
        Byte[] red = { (byte)0xFF, (byte)0xFF, 0, 0 };
        // The overlay is laid over the stage as a second child of the content view.
        host.call( "addBitmapOverlay", FREBitmapData.newBitmapData( 4, 2, true, red ) );
        assertEquals( 2, content.getChildCount() );
        ImageView overlay = (ImageView)content.getChildAt( 1 );
        // Pixel (3, 1) is the bottom-right corner of the 4 by 2 bitmap, and it must be opaque red.
        assertEquals( Color.RED, ((BitmapDrawable)overlay.getDrawable()).getBitmap().getPixel( 3, 1 ) );

        host.call( "addBitmapOverlay", FREBitmapData.newBitmapData( 4, 2, true, red ) );
        assertEquals( 2, content.getChildCount() );
        // A second overlay replaces the first instead of stacking: there are still two children,
        // but the overlay is a new view.
        assertNotSame( overlay, content.getChildAt( 1 ) );

        host.call( "removeBitmapOverlay" );
        // Removing the overlay leaves only the stage.
        assertEquals( 1, content.getChildCount() );
    }
}
