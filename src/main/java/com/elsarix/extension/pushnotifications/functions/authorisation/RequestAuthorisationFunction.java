/*
 * Asks the controller to request authorisation and passes its return value back to the caller as
 * an FREObject. The request runs only while ctx.v is true; otherwise false is returned at once. An
 * exception yields null after Errors.handleException.
 */
package com.elsarix.extension.pushnotifications.functions.authorisation;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class RequestAuthorisationFunction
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
				result = FREObject.newObject(ctx.controller().requestAuthorisation());
				}
			else
				{
				result = FREObject.newObject(false);
				}
			}
		catch (Exception e)
			{
			Errors.handleException( context, e );
			}
		return result;
		}

	}
