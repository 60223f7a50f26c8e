/*
 * Exposes the controller's authorisation status as a native extension function. The FREContext is
 * cast to PushNotificationsContext, and when ctx.v is true the value from
 * controller().authorisationStatus() is wrapped in an FREObject; otherwise an empty string is
 * returned.
 */
package com.elsarix.extension.pushnotifications.functions.authorisation;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class AuthorisationStatusFunction
		implements FREFunction
	{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
		{
		FREObject result = null;
		try
			{
			PushNotificationsContext ctx = (PushNotificationsContext) context;
			if (ctx.v)
				{
				result = FREObject.newObject(ctx.controller().authorisationStatus());
				}
			else
				{
				result = FREObject.newObject("");
				}
			}
		catch (Exception e)
			{
			// Any exception, including a failed cast, goes to Errors.handleException, and call
			// then returns null.
			Errors.handleException( context, e );
			}
		return result;
		}

	}
