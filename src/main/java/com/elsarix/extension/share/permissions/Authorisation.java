package com.elsarix.extension.share.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elsarix.core.utils.IExtensionContext;

/**
 * Checks and requests runtime permissions. A request starts AuthorisationActivity, which sends
 * "authorisation:changed" through extContext when the user has answered.
 */
public class Authorisation
{

	public static IExtensionContext extContext = null;


	public Authorisation( IExtensionContext context )
	{
		extContext = context;
	}


	/** True when every one of the permissions is granted. */
	public boolean hasPermissions( String[] permissions )
	{
		Activity activity = extContext.getActivity();
		for (String permission : permissions)
		{
			if (ContextCompat.checkSelfPermission( activity, permission ) != PackageManager.PERMISSION_GRANTED)
				return false;
		}
		return true;
	}


	/** True when the system asks to explain any one of the permissions before requesting it. */
	public boolean shouldExplainPermissions( String[] permissions )
	{
		Activity activity = extContext.getActivity();
		for (String permission : permissions)
		{
			if (ActivityCompat.shouldShowRequestPermissionRationale( activity, permission ))
				return true;
		}
		return false;
	}


	/** Starts the request; the answer comes as an event. */
	public boolean requestPermissions( String[] permissions )
	{
		Activity activity = extContext.getActivity();
		Intent intent = new Intent( activity, AuthorisationActivity.class );
		intent.putExtra( AuthorisationActivity.EXTRA_PERMISSIONS, permissions );
		activity.startActivity( intent );
		return true;
	}

}
