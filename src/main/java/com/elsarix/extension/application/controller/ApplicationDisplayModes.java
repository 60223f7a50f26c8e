package com.elsarix.extension.application.controller;

import android.view.View;

/**
 * String names of the modes accepted by setDisplayMode and sent with the UI navigation changed
 * event.
 */
public class ApplicationDisplayModes
{

	// DISPLAY MODES
	
	/** No borders, navigation or status bars */
	public static String FULLSCREEN 		= "fullscreen";

	/** No borders or navigation bars but shows status bars */
	public static String FULLSCREEN_WITH_STATUSBAR = "fullscreenStatusBar";

	/** Default display mode, shows all user interface elements */
	public static String NORMAL 				= "normal";
	
	/** Immersive mode hides status and navigation bars until they are interacted with, available on compatible devices only */
	public static String IMMERSIVE 				= "immersive";
	
	
	
	// LOW LEVEL SYSTEMS
	
	/** Shows the low profile system UI */
	public static String UI_NAVIGATION_LOW_PROFILE = "ui:navigation:lowprofile";
	
	/** Hide the navigation system UI */		
	public static String UI_NAVIGATION_HIDE 	= "ui:navigation:hide";
	
	/** Make all the system UI visible, any hidden system ui elements by the previous calls are removed */
	public static String UI_NAVIGATION_VISIBLE 	= "ui:navigation:visible";
	
	
	
	
	/**
	 * Matches whole values only. SYSTEM_UI_FLAG_VISIBLE is 0 and means no flags are set. A value
	 * with several flags, e.g. HIDE_NAVIGATION | LOW_PROFILE, gives "unknown".
	 */
	public static String visibilityToString( int visibility )
	{
		switch (visibility)
		{
			case View.SYSTEM_UI_FLAG_VISIBLE:
				return UI_NAVIGATION_VISIBLE;
				
			case View.SYSTEM_UI_FLAG_HIDE_NAVIGATION:
				return UI_NAVIGATION_HIDE;
				
			case View.SYSTEM_UI_FLAG_LOW_PROFILE:
				return UI_NAVIGATION_LOW_PROFILE;
		}
		return "unknown";
	}
	
	
	
}
