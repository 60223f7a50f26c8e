/*
 * Reports whether Google Play Games can be used; GameServicesManager calls it for its support and
 * installation checks.
 */
package com.elsarix.extension.gameservices.services.googleplay;

import android.app.Activity;
import android.content.Intent;

import com.elsarix.extension.gameservices.utils.Errors;

public class GooglePlayGameServiceAvailability
{
	public static String		TAG					= GooglePlayGameServiceAvailability.class.getSimpleName();
	
	
	public static boolean isSupported()
	{
		return true;
	}
	
	
	public static boolean isGooglePlayGamesAvailable( Activity activity )
	{
		if (isSupported())
		{
			try
			{
				String packageName = "com.google.android.play.games";
				// A null launch intent means the Play Games app has no launchable activity here;
				// any exception goes to Errors and yields false.
				Intent intent = activity.getPackageManager().getLaunchIntentForPackage( packageName );
				
				if (intent != null)
					return true;
				else
					return false;
			}
			catch( Exception e )
			{
				Errors.handleException( e );
			}
		}
		
		return false;
	}
	
	
	
}
