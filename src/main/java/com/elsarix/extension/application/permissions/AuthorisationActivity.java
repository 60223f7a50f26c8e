/*
 * A short-lived activity that asks the user for the permissions named in its launch intent and
 * reports one combined status. onCreate reads the permission names from the EXTRA_PERMISSIONS
 * extra. onStart passes them to the system permission request. The result callback merges every
 * grant result into one status, sends it as an authorisation:changed event, and closes the
 * activity.
 */
package com.elsarix.extension.application.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import com.elsarix.extension.application.permissions.events.AuthorisationEvent;
import com.elsarix.extension.application.utils.Errors;
import com.elsarix.extension.application.utils.Logger;

public class AuthorisationActivity extends Activity
{

	private static final String TAG = "AuthorisationActivity";

	public static final String EXTRA_PERMISSIONS = "extra_permissions";

	private static final int PERMISSIONS_REQUEST = 0x0b;

	private String[] _permissions;


	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
		this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_SECURE,
								   WindowManager.LayoutParams.FLAG_SECURE );

		try
		{
			Bundle b = getIntent().getExtras();
			_permissions = b.getStringArray( EXTRA_PERMISSIONS );
		}
		catch ( Exception e )
		{
			Errors.handleException( e );
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// onStart runs each time the activity becomes visible, so the request is made again on
		// every start.
		ActivityCompat.requestPermissions( this, _permissions, PERMISSIONS_REQUEST );
	}

	@Override
	public void onRequestPermissionsResult( int requestCode,
											String[] permissions,
											int[] grantResults )
	{
		Logger.d( TAG, "onRequestPermissionsResult( %d, %s, %s )", requestCode, "", "" );

		// Starts as AUTHORISED; an empty result array, as from a cancelled request, reports
		// not determined.
		String resultStatus = grantResults.length > 0 ? AuthorisationStatus.AUTHORISED : AuthorisationStatus.NOT_DETERMINED;
		// Once DENIED is set it stays, because later denials keep it. For example, a first
		// permission denied with a rationale gives SHOULD_EXPLAIN, then a second denied without
		// one turns it to DENIED. Granted entries leave the status unchanged.
		for ( int i = 0; i < permissions.length; i++ )
		{
			Logger.d( TAG, "%s=%d", permissions[ i ], grantResults[ i ] );
			if ( grantResults[ i ] != PackageManager.PERMISSION_GRANTED )
			{
				if ( !resultStatus.equals( AuthorisationStatus.DENIED ) &&
						ActivityCompat.shouldShowRequestPermissionRationale( this, permissions[ i ] ) )
				{
					resultStatus = AuthorisationStatus.SHOULD_EXPLAIN;
				}
				else
				{
					resultStatus = AuthorisationStatus.DENIED;
				}
			}
		}

		if ( PERMISSIONS_REQUEST == requestCode )
		{
			if ( Authorisation.extContext != null )
			{
				Authorisation.extContext.dispatchEvent( AuthorisationEvent.CHANGED,
														AuthorisationEvent
																.formatForEvent( resultStatus ) );
			}
		}

		// The activity closes here whatever the request code or result.
		finish();
	}
}
