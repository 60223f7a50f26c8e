package com.elsarix.extension.share.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.elsarix.extension.share.permissions.events.AuthorisationEvent;
import com.elsarix.extension.share.utils.Errors;
import com.elsarix.extension.share.utils.Logger;

public class AuthorisationActivity
		extends Activity
{
	private static final String	TAG					= AuthorisationActivity.class.getSimpleName();

	public static final String EXTRA_PERMISSIONS	= "extra_permissions";

	private static final int	        PERMISSIONS_REQUEST = 11;
	private String[]					_permissions;


	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// Keeps this window out of screenshots and screen recordings while the request is shown.
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_SECURE,
							  WindowManager.LayoutParams.FLAG_SECURE );

		try
		{
			// If the extras are missing, _permissions stays null and is still passed to
			// requestPermissions in onStart.
			_permissions = this.getIntent().getExtras().getStringArray( EXTRA_PERMISSIONS );
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
	}


	@Override
	protected void onStart()
	{
		super.onStart();
		ActivityCompat.requestPermissions( this, _permissions, PERMISSIONS_REQUEST );
	}


	@Override
	public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults )
	{
		Logger.d( TAG, "onRequestPermissionsResult( %d, %s, %s )", requestCode, "", "" );

		// Starts as AUTHORISED, and any permission not granted lowers it. DENIED always wins. A
		// later DENIED replaces SHOULD_EXPLAIN, but never the reverse. An empty result, as from a
		// cancelled request, is NOT_DETERMINED: nothing was granted.
		String authorisation = grantResults.length > 0 ? AuthorisationStatus.AUTHORISED : AuthorisationStatus.NOT_DETERMINED;

		for (int i = 0; i < permissions.length; i++)
		{
			Logger.d( TAG, "%s=%d", permissions[i], grantResults[i] );

			if (grantResults[i] != PackageManager.PERMISSION_GRANTED)
			{
				// If the user has denied the permission previously your code will get a PackageManager.PERMISSION_DENIED.
				// You can provide an additional rationale to the user. This would happen if the user denied the request
				// previously but didn't check the "Don't ask again" checkbox.

				if (authorisation.equals( AuthorisationStatus.DENIED ))
				{
					// don't change the authorisation status, keep denied
				}
				else if (ActivityCompat.shouldShowRequestPermissionRationale( this, permissions[i] ))
				{
					authorisation = AuthorisationStatus.SHOULD_EXPLAIN;
				}
				else
				{
					authorisation = AuthorisationStatus.DENIED;
				}

			}
		}

		switch (requestCode)
		{
			case PERMISSIONS_REQUEST: {

				// With no context set, the result is dropped.
				if (Authorisation.extContext != null)
				{
					Authorisation.extContext.dispatchEvent( AuthorisationEvent.CHANGED,
															AuthorisationEvent.formatForEvent( authorisation )
					);
				}

				break;
			}
		}

		// Closes the activity for every request code.
		finish();
	}

}
