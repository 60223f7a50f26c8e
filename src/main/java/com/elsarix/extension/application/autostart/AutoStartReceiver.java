package com.elsarix.extension.application.autostart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;
import com.elsarix.extension.application.utils.Logger;

/**
 * Starts the application when the device has booted, if auto start is enabled (the preference
 * that AutoStartController.setAutoStart stores). The launch intent carries the "autoStart" extra
 * that AutoStartController.wasAutoStarted reads.
 */
public class AutoStartReceiver extends BroadcastReceiver
{
	private static final String TAG = AutoStartReceiver.class.getSimpleName();


	@Override
	public void onReceive( Context context, Intent intent )
	{
		Logger.d( TAG, "onReceive(): action = " + intent.getAction() );
		try
		{
			boolean enabled = context.getSharedPreferences( ApplicationContext.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE )
					.getBoolean( "isAutoStartEnabled", false );
			if (enabled)
			{
				// From Android Q an activity may be started from the background only with the
				// "display over other apps" permission, which setAutoStart asks for.
				Intent launch = context.getPackageManager().getLaunchIntentForPackage( context.getPackageName() );
				launch.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
				launch.putExtra( "autoStart", true );
				context.startActivity( launch );
			}
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
	}

}
