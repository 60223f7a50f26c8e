package com.elsarix.extension.share.sms;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.share.permissions.Authorisation;
import com.elsarix.extension.share.permissions.AuthorisationStatus;
import com.elsarix.extension.share.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends text messages through SmsManager, or hands them to the messaging app (ACTION_SENDTO
 * smsto:). Sending and reading the subscriptions need SEND_SMS and READ_PHONE_STATE.
 */
public class SMSController
{
	private static final String TAG = SMSController.class.getSimpleName();


	public SMSController( IExtensionContext extContext )
	{
		_extContext = extContext;
		_auth = new Authorisation( extContext );
		_permissions = new String[] { Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE };
	}


	public String authorisationStatus()
	{
		// Granted is checked before the rationale, so granted permissions always report
		// "authorised".
		if (_auth.hasPermissions( _permissions ))
			return AuthorisationStatus.AUTHORISED;

		if (_auth.shouldExplainPermissions( _permissions ))
			return AuthorisationStatus.SHOULD_EXPLAIN;

		return AuthorisationStatus.NOT_DETERMINED;
	}


	public boolean hasAuthorisation()
	{
		return _auth.hasPermissions( _permissions );
	}


	public boolean requestAuthorisation()
	{
		return _auth.requestPermissions( _permissions );
	}


	public boolean isSupported()
	{
		return _extContext.getActivity().getPackageManager().hasSystemFeature( PackageManager.FEATURE_TELEPHONY );
	}


	/** The active SIM subscriptions, none when the system gives no list. */
	public List<SubscriptionInfo> getSubscriptions()
	{
		List<SubscriptionInfo> list = SubscriptionManager.from( _extContext.getActivity() ).getActiveSubscriptionInfoList();
		return list != null ? list : new ArrayList<SubscriptionInfo>();
	}


	/**
	 * Sends the message in the background through the subscription's SmsManager (the default
	 * one for a negative id). False without the permissions.
	 */
	public boolean sendSMS( SMS sms, int subscriptionId )
	{
		Logger.d( TAG, "sendSMS( %s, %d )", sms.address, subscriptionId );
		if (!hasAuthorisation())
			return false;

		SmsManager manager = subscriptionId >= 0
				? SmsManager.getSmsManagerForSubscriptionId( subscriptionId )
				: SmsManager.getDefault();
		manager.sendTextMessage( sms.address, sms.scAddress, sms.message, null, null );
		return true;
	}


	/** With showUI the messaging app opens with the message ready; without, it is sent directly. */
	public boolean sendSMSWithUI( SMS sms, boolean showUI )
	{
		if (!showUI)
			return sendSMS( sms, -1 );

		Activity activity = _extContext.getActivity();
		Intent intent = new Intent( Intent.ACTION_SENDTO, Uri.parse( "smsto:" + sms.address ) );
		intent.putExtra( "sms_body", sms.message );
		activity.startActivity( intent );
		return true;
	}


	private final IExtensionContext		_extContext;
	private final Authorisation			_auth;
	private final String[]				_permissions;

}
