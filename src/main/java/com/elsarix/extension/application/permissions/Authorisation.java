package com.elsarix.extension.application.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.application.utils.Errors;
import com.elsarix.extension.application.utils.Logger;

/**
 * Checks and requests runtime permissions. A request runs in AuthorisationActivity, which sends
 * the result through extContext.
 */
public class Authorisation
{

	private static final String TAG = "Authorisation";

	/** The context that AuthorisationActivity reports to. */
	public static IExtensionContext extContext;


	public Authorisation( IExtensionContext context )
	{
		extContext = context;
	}


	/** True if every permission is granted */
	public boolean hasPermissions( String[] permissions )
	{
		Activity activity = extContext.getActivity();
		for (String permission : permissions)
		{
			if (ContextCompat.checkSelfPermission( activity, permission ) != PackageManager.PERMISSION_GRANTED)
			{
				return false;
			}
		}
		return true;
	}


	/** True if the user should be told why any of the permissions is needed */
	public boolean shouldExplainPermissions( String[] permissions )
	{
		Activity activity = extContext.getActivity();
		for (String permission : permissions)
		{
			if (ActivityCompat.shouldShowRequestPermissionRationale( activity, permission ))
			{
				return true;
			}
		}
		return false;
	}


	/** Starts AuthorisationActivity to ask for the permissions */
	public boolean requestPermissions( String[] permissions )
	{
		Logger.d( TAG, "requestPermissions()" );
		try
		{
			Activity activity = extContext.getActivity();
			Intent intent = new Intent( activity, AuthorisationActivity.class );
			intent.putExtra( AuthorisationActivity.EXTRA_PERMISSIONS, permissions );
			activity.startActivity( intent );
			return true;
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		return false;
	}

}
