package com.elsarix.extension.inappbilling.controller;

import android.app.Activity;
import android.content.Intent;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.inappbilling.events.InAppBillingEvent;
import com.elsarix.extension.inappbilling.events.PurchaseEvent;
import com.elsarix.extension.inappbilling.utils.Errors;
import com.elsarix.extension.inappbilling.utils.Logger;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import org.json.JSONObject;

/**
 * Play's in-app updates: a check tells whether an update is available; an update flow that
 * starts from the last check's answer ends in the activity result.
 */
public class InAppUpdates
{

	public static final String TAG = "InAppUpdates";

	public static final int REQUEST_CODE = 5771;

	private IExtensionContext	_extContext;

	/** The Play Store's side; a test may hand in the library's fake. */
	AppUpdateManager			_manager;

	private AppUpdateInfo		_info = null;


	public InAppUpdates( IExtensionContext extContext )
	{
		_extContext = extContext;
		_manager = AppUpdateManagerFactory.create( extContext.getActivity() );
	}


	/**
	 * Asks Play for the update state; the answer comes as APP_UPDATE_CHECK_SUCCESS or
	 * APP_UPDATE_CHECK_FAILED.
	 */
	public boolean checkAppUpdate()
	{
		Logger.d( TAG, "checkAppUpdate()" );
		_manager.getAppUpdateInfo().addOnCompleteListener( new OnCompleteListener<AppUpdateInfo>()
		{
			@Override
			public void onComplete( Task<AppUpdateInfo> task )
			{
				if (!task.isSuccessful())
				{
					Exception e = task.getException();
					_extContext.dispatchEvent( InAppBillingEvent.APP_UPDATE_CHECK_FAILED, PurchaseEvent.formatErrorForEvent(
							e instanceof ApiException ? ((ApiException)e).getStatusCode() : -1,
							e == null ? "" : e.getMessage() ) );
					return;
				}
				_info = task.getResult();
				try
				{
					JSONObject json = new JSONObject();
					json.put( "updateAvailable", _info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE );
					json.put( "availableVersionCode", _info.availableVersionCode() );
					json.put( "updatePriority", _info.updatePriority() );
					json.put( "immediateAllowed", _info.isUpdateTypeAllowed( AppUpdateType.IMMEDIATE ) );
					json.put( "flexibleAllowed", _info.isUpdateTypeAllowed( AppUpdateType.FLEXIBLE ) );
					_extContext.dispatchEvent( InAppBillingEvent.APP_UPDATE_CHECK_SUCCESS, json.toString() );
				}
				catch (Exception e)
				{
					Errors.handleException( e );
				}
			}
		} );
		return true;
	}


	/**
	 * Starts the immediate or flexible update flow for the update that the last check found.
	 * False when no check found an update of that type.
	 */
	public boolean startAppUpdate( boolean immediate )
	{
		if (_info == null)
		{
			return false;
		}
		try
		{
			int type = immediate ? AppUpdateType.IMMEDIATE : AppUpdateType.FLEXIBLE;
			return _manager.startUpdateFlowForResult( _info, _extContext.getActivity(), AppUpdateOptions.defaultOptions( type ), REQUEST_CODE );
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		return false;
	}


	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		if (requestCode != REQUEST_CODE) return;
		if (resultCode == Activity.RESULT_OK)
		{
			_extContext.dispatchEvent( InAppBillingEvent.APP_UPDATE_SUCCESS, "{}" );
		}
		else
		{
			_extContext.dispatchEvent( InAppBillingEvent.APP_UPDATE_FAILED, PurchaseEvent.formatErrorForEvent(
					resultCode, resultCode == Activity.RESULT_CANCELED ? "The update was cancelled" : "The update failed" ) );
		}
	}

}
