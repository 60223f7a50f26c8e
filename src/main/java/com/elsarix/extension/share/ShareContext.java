/*
 * Exposes the share extension's native functions to ActionScript by name. Each controller is built
 * lazily with this context, so it can send events back through dispatchEvent. Registration with
 * the AIR activity wrapper happens in the constructor and is undone in dispose. Between the two,
 * activity results are forwarded only once the email controller exists. dispose does not release
 * or reset any controller.
 */
package com.elsarix.extension.share;

import android.content.Intent;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.share.applications.ApplicationsController;
import com.elsarix.extension.share.controller.ShareController;
import com.elsarix.extension.share.controller.SocialController;
import com.elsarix.extension.share.functions.ClearCacheFunction;
import com.elsarix.extension.share.functions.ImplementationFunction;
import com.elsarix.extension.share.functions.IsApplicationInstalledFunction;
import com.elsarix.extension.share.functions.IsShareSupportedFunction;
import com.elsarix.extension.share.functions.IsSupportedFunction;
import com.elsarix.extension.share.functions.ShareFunction;
import com.elsarix.extension.share.functions.ShowOpenInFunction;
import com.elsarix.extension.share.functions.VersionFunction;
import com.elsarix.extension.share.functions.applications.IsInstalledFunction;
import com.elsarix.extension.share.functions.applications.LaunchFunction;
import com.elsarix.extension.share.functions.applications.StartActivityFunction;
import com.elsarix.extension.share.functions.authorisation.AuthorisationStatusFunction;
import com.elsarix.extension.share.functions.authorisation.HasAuthorisationFunction;
import com.elsarix.extension.share.functions.authorisation.RequestAuthorisationFunction;
import com.elsarix.extension.share.functions.email.IsMailSupportedFunction;
import com.elsarix.extension.share.functions.email.SendMailFunction;
import com.elsarix.extension.share.functions.email.SendMailWithOptionsFunction;
import com.elsarix.extension.share.functions.sms.GetSubscriptionInfoFunction;
import com.elsarix.extension.share.functions.sms.IsSMSSupportedFunction;
import com.elsarix.extension.share.functions.sms.SendSMSFunction;
import com.elsarix.extension.share.functions.sms.SendSMSWithUIFunction;
import com.elsarix.extension.share.functions.social.IsNetworkSupportedFunction;
import com.elsarix.extension.share.functions.social.SharePostFunction;
import com.elsarix.extension.share.mail.EmailController;
import com.elsarix.extension.share.sms.SMSController;

import java.util.HashMap;
import java.util.Map;

/**
 * Native context for the share extension. The controllers are created on first use; activity
 * results go to the mail controller, which reports the end of a compose.
 */
public class ShareContext
		extends FREContext
		implements IExtensionContext, ActivityResultCallback
{

	/**
	 * The key check read by the gated functions. It is declared without a value and nothing here
	 * grants it.
	 */
	public boolean v;

	/**
	 * Set once the context exists.
	 */
	public boolean initialised;


	public ShareContext()
	{
		// The wrapper is shared, and registering here means results keep arriving for the life of
		// this context until dispose removes the listener.
		_aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
		_aaw.addActivityResultListener( this );
		initialised = true;
	}


	@Override
	public void dispose()
	{
		// The null check makes a second dispose a no-op; the controllers are left as they are.
		if (_aaw != null)
		{
			_aaw.removeActivityResultListener( this );
			_aaw = null;
		}
	}


	/**
	 * A new map and new function objects are built on each call.
	 */
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// The keys are the names the ActionScript side calls.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

		// A name missing from this map cannot be called from ActionScript.
		functionMap.put( "isSupported",					new IsSupportedFunction() );
		functionMap.put( "version",						new VersionFunction() );
		functionMap.put( "implementation",				new ImplementationFunction() );

		functionMap.put( "share",						new ShareFunction() );
		functionMap.put( "isShareSupported",			new IsShareSupportedFunction() );
		functionMap.put( "clearCache",					new ClearCacheFunction() );
		functionMap.put( "showOpenIn",					new ShowOpenInFunction() );
		functionMap.put( "isApplicationInstalled",		new IsApplicationInstalledFunction() );

		// isApplicationInstalled above and applications_isInstalled here are separate entries
		// backed by different function classes.
		functionMap.put( "applications_isInstalled",	new IsInstalledFunction() );
		functionMap.put( "applications_launch",			new LaunchFunction() );
		functionMap.put( "applications_startActivity",	new StartActivityFunction() );

		functionMap.put( "authorisationStatus",			new AuthorisationStatusFunction() );
		functionMap.put( "hasAuthorisation",			new HasAuthorisationFunction() );
		functionMap.put( "requestAuthorisation",		new RequestAuthorisationFunction() );

		functionMap.put( "isSMSSupported",				new IsSMSSupportedFunction() );
		functionMap.put( "sendSMS",						new SendSMSFunction() );
		functionMap.put( "sendSMSWithUI",				new SendSMSWithUIFunction() );
		functionMap.put( "getSubscriptionInfo",			new GetSubscriptionInfoFunction() );

		functionMap.put( "isMailSupported",				new IsMailSupportedFunction() );
		functionMap.put( "sendMail",					new SendMailFunction() );
		functionMap.put( "sendMailWithOptions",			new SendMailWithOptionsFunction() );

		functionMap.put( "isNetworkSupported",			new IsNetworkSupportedFunction() );
		functionMap.put( "sharePost",					new SharePostFunction() );

		return functionMap;
	}


	/**
	 * Creates the controller on the first call and returns that same instance afterwards; the
	 * accessors below follow the same pattern.
	 */
	public ShareController shareController()
	{
		if (_shareController == null)
			_shareController = new ShareController( this );
		return _shareController;
	}


	public ApplicationsController applications()
	{
		if (_applications == null)
			_applications = new ApplicationsController( this );
		return _applications;
	}


	public SMSController smsController()
	{
		if (_smsController == null)
			_smsController = new SMSController( this );
		return _smsController;
	}


	/**
	 * Creating the email controller is also what turns on forwarding in onActivityResult.
	 */
	public EmailController email()
	{
		if (_email == null)
			_email = new EmailController( this );
		return _email;
	}


	public SocialController socialController()
	{
		if (_socialController == null)
			_socialController = new SocialController( this );
		return _socialController;
	}


	@Override
	public void dispatchEvent( String code, String data )
	{
		// Controllers report back through this; FREContext sends a status event to ActionScript
		// with code as its code and data as its level.
		dispatchStatusEventAsync( code, data );
	}


	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		// Results that arrive before email() has been called are dropped, not queued, and all
		// request codes are passed on unfiltered.
		if (_email != null)
		{
			_email.onActivityResult( requestCode, resultCode, data );
		}
	}


	/**
	 * Null after dispose, which also marks that the listener has been removed.
	 */
	private AndroidActivityWrapper		_aaw;

	/**
	 * Each one stays null until its accessor is first called, and none is reset by dispose.
	 */
	private ShareController				_shareController;
	private ApplicationsController		_applications;
	private SMSController				_smsController;
	private EmailController				_email;
	private SocialController			_socialController;

}
