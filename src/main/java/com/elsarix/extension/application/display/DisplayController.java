package com.elsarix.extension.application.display;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.Arrays;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.controller.ApplicationDisplayModes;
import com.elsarix.extension.application.keyboard.SoftKeyboard;
import com.elsarix.extension.application.utils.Errors;
import com.elsarix.extension.application.utils.Logger;

/**
 * The window's look: display mode, system UI flags, layout in the display cutout, brightness,
 * the light or dark UI style, and the status and navigation bars.
 *
 * Bar styles: 0 is a dark bar with light icons, 1 a light bar with dark icons.
 * Layout modes: "default", "shortEdges", "never", "always" (the window's layout in the cutout).
 */
public class DisplayController extends ActivityStateListener
{
	private static final String TAG = DisplayController.class.getSimpleName();

	public static final int STYLE_DARK  = 0;
	public static final int STYLE_LIGHT = 1;

	public static final String LAYOUT_DEFAULT     = "default";
	public static final String LAYOUT_SHORT_EDGES = "shortEdges";
	public static final String LAYOUT_NEVER       = "never";
	public static final String LAYOUT_ALWAYS      = "always";


	private ApplicationContext _context;
	/** The last display mode set, applied again on resume (the system drops immersive flags). */
	private String             _displayMode = null;


	public DisplayController( ApplicationContext context )
	{
		_context = context;
	}


	public void dispose()
	{
		_context = null;
	}


	@Override
	public void onResume()
	{
		if (_displayMode != null)
		{
			// applying the mode replaces the system UI flags: keep the bars' light style
			int light = getSystemUiVisibility() & (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
			setDisplayMode( _displayMode, null );
			if (light != 0) setSystemUiVisibility( getSystemUiVisibility() | light );
		}
	}


	//
	//  Display mode and system UI
	//

	/**
	 * Sets one of the ApplicationDisplayModes (through the controller that applies them); any
	 * other name is refused, as that controller ignores it.
	 */
	public boolean setDisplayMode( String mode, String deviceModel )
	{
		Logger.d( TAG, "setDisplayMode( %s, %s )", mode, deviceModel );
		if (!Arrays.asList( ApplicationDisplayModes.FULLSCREEN, ApplicationDisplayModes.FULLSCREEN_WITH_STATUSBAR,
				ApplicationDisplayModes.NORMAL, ApplicationDisplayModes.IMMERSIVE, ApplicationDisplayModes.UI_NAVIGATION_LOW_PROFILE,
				ApplicationDisplayModes.UI_NAVIGATION_HIDE, ApplicationDisplayModes.UI_NAVIGATION_VISIBLE ).contains( mode )) return false;
		try
		{
			_context.controller().setDisplayMode( mode );
			_displayMode = mode;
			systemUiChanged();
			return true;
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		return false;
	}


	public boolean setSystemUiVisibility( int flags )
	{
		Logger.d( TAG, "setSystemUiVisibility( %d )", flags );
		decorView().setSystemUiVisibility( flags );
		systemUiChanged();
		return true;
	}


	public int getSystemUiVisibility()
	{
		return decorView().getSystemUiVisibility();
	}


	/**
	 * Whether the window is laid out in the cutout area, one of the LAYOUT_* names (API 28+).
	 */
	public boolean setLayoutMode( String mode )
	{
		Logger.d( TAG, "setLayoutMode( %s )", mode );
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false;

		int layoutMode;
		if (LAYOUT_DEFAULT.equals( mode ))
			layoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
		else if (LAYOUT_SHORT_EDGES.equals( mode ))
			layoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
		else if (LAYOUT_NEVER.equals( mode ))
			layoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
		else if (LAYOUT_ALWAYS.equals( mode ) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
			layoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
		else
			return false;

		Window window = window();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.layoutInDisplayCutoutMode = layoutMode;
		window.setAttributes( attributes );
		return true;
	}


	//
	//  Cutout
	//

	/**
	 * The cutout that the window's insets report (API 28+), or null.
	 */
	public DisplayCutout getDisplayCutout()
	{
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return null;
		WindowInsets insets = decorView().getRootWindowInsets();
		return insets == null ? null : insets.getDisplayCutout();
	}


	/**
	 * True when a cutout cuts into the window's area: the insets report one with a safe inset.
	 */
	public boolean willCutoutAffectView()
	{
		DisplayCutout cutout = getDisplayCutout();
		return cutout != null &&
				(cutout.getSafeInsetTop() > 0 || cutout.getSafeInsetBottom() > 0 ||
				 cutout.getSafeInsetLeft() > 0 || cutout.getSafeInsetRight() > 0);
	}


	//
	//  Brightness
	//

	/**
	 * Sets the window's brightness (0..1; below 0 goes back to the system's brightness). With
	 * force the system brightness is written too, which needs the user's permission to change
	 * system settings; without it this returns false and changes nothing.
	 */
	public boolean setBrightness( double brightness, boolean force )
	{
		Logger.d( TAG, "setBrightness( %f, %b )", brightness, force );
		float value = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : (float)Math.min( brightness, 1.0 );
		Activity activity = _context.getActivity();
		boolean writeSystem = force && value >= 0;
		// before API 23 the manifest's permission is enough to write the system's settings
		if (writeSystem && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite( activity )) return false;

		Window window = window();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.screenBrightness = value;
		window.setAttributes( attributes );

		if (writeSystem)
		{
			Settings.System.putInt( activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL );
			Settings.System.putInt( activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, Math.round( value * 255 ) );
		}
		return true;
	}


	/**
	 * The window's brightness (0..1), or the system's when the window does not set one.
	 */
	public double getBrightness()
	{
		float value = window().getAttributes().screenBrightness;
		if (value >= 0) return value;
		return Settings.System.getInt( _context.getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255 ) / 255.0;
	}


	//
	//  Style
	//

	public String userInterfaceStyle()
	{
		int night = _context.getActivity().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		return night == Configuration.UI_MODE_NIGHT_YES ? "dark" : "light";
	}


	//
	//  Status and navigation bars
	//

	public int getStatusBarHeight()
	{
		android.content.res.Resources resources = _context.getActivity().getResources();
		int id = resources.getIdentifier( "status_bar_height", "dimen", "android" );
		return id > 0 ? resources.getDimensionPixelSize( id ) : 0;
	}


	public boolean setStatusBarStyle( int style )
	{
		return setLightFlag( View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, style, Build.VERSION_CODES.M );
	}


	public boolean setNavigationBarStyle( int style )
	{
		return setLightFlag( View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, style, Build.VERSION_CODES.O );
	}


	/** colour is opaque RGB, alpha 0..1 */
	public boolean setStatusBarColour( int colour, double alpha )
	{
		Window window = window();
		window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
		window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
		window.setStatusBarColor( Color.argb( (int)Math.round( alpha * 255 ), Color.red( colour ), Color.green( colour ), Color.blue( colour ) ) );
		return true;
	}


	public boolean setNavigationBarColour( int colour )
	{
		Window window = window();
		window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION );
		window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
		window.setNavigationBarColor( colour );
		return true;
	}


	//
	//  Internals
	//

	private boolean setLightFlag( int flag, int style, int minSdk )
	{
		if (Build.VERSION.SDK_INT < minSdk || (style != STYLE_DARK && style != STYLE_LIGHT)) return false;
		int flags = decorView().getSystemUiVisibility();
		flags = style == STYLE_LIGHT ? (flags | flag) : (flags & ~flag);
		return setSystemUiVisibility( flags );
	}


	/** The soft keyboard's monitor compares the system UI flags: hand it the new ones. */
	private void systemUiChanged()
	{
		SoftKeyboard keyboard = _context.existingKeyboard();
		if (keyboard != null)
		{
			keyboard.updateSystemUiVisibility( decorView().getSystemUiVisibility() );
		}
	}


	private Window window()
	{
		return _context.getActivity().getWindow();
	}


	private View decorView()
	{
		return window().getDecorView();
	}

}
