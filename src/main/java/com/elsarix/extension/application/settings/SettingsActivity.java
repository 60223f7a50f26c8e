/*
 * A preference screen built from the host app's xml/settings resource, which is found by name. If
 * that resource is missing, the screen stays empty and only a debug line is logged.
 */
package com.elsarix.extension.application.settings;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.WindowManager;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.core.utils.Resources;
import com.elsarix.extension.application.ApplicationExtension;
import com.elsarix.extension.application.utils.Errors;

public class SettingsActivity extends PreferenceActivity
{
	public static final int REQUEST_CODE = 43523;
	public static final String TAG = "SettingsActivity";

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// The same FLAG_SECURE setting as the permission activity, which hides this screen from
		// screen captures.
		this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_SECURE,
								   WindowManager.LayoutParams.FLAG_SECURE );

		try
		{
			Resources.listResources( getPackageName() );
			int settingsResourceId = Resources.getResourceIdByName( getPackageName(), "xml", "settings" );
			if ( settingsResourceId != 0 )
			{
				addPreferencesFromResource( settingsResourceId );
			}
			else
			{
				LogUtil.d( ApplicationExtension.ID, TAG, "No settings definitions found" );
			}
		}
		catch ( Exception e )
		{
			// Failures in finding or loading the resource go to the shared error handler, so the
			// activity does not crash.
			Errors.handleException( ApplicationExtension.context, e );
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}
}
