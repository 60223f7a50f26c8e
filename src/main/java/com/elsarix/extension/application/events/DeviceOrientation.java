package com.elsarix.extension.application.events;

import android.content.pm.ActivityInfo;

/**
 * Orientation names, as the orientation:changed event gives them (the stage orientations), and
 * the aspect ratios portrait, landscape and any.
 */
public class DeviceOrientation
{

	public static final String DEFAULT       = "default";
	public static final String UPSIDE_DOWN   = "upsideDown";
	public static final String ROTATED_LEFT  = "rotatedLeft";
	public static final String ROTATED_RIGHT = "rotatedRight";
	public static final String UNKNOWN       = "unknown";

	public static final String PORTRAIT      = "portrait";
	public static final String LANDSCAPE     = "landscape";
	public static final String ANY           = "any";


	/**
	 * The activity orientation (ActivityInfo.SCREEN_ORIENTATION_*) for a name; any other name
	 * throws IllegalArgumentException.
	 */
	public static int orientationStringToInt( String orientation )
	{
		switch (orientation)
		{
			case DEFAULT:
			case PORTRAIT:
				return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

			case UPSIDE_DOWN:
				return ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;

			// the device turned left (270 degrees) shows the stage in landscape
			case ROTATED_LEFT:
			case LANDSCAPE:
				return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

			case ROTATED_RIGHT:
				return ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;

			case ANY:
			case UNKNOWN:
				return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
		}
		throw new IllegalArgumentException( "Unknown orientation: " + orientation );
	}

}
