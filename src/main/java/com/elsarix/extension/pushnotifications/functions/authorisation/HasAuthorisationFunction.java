/*
 * Reports through the native extension whether the controller already holds authorisation. When
 * ctx.v is false, no controller call is made and false is returned. Any exception is handed to
 * Errors.handleException, and the result stays null.
 */
package com.elsarix.extension.pushnotifications.functions.authorisation;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class HasAuthorisationFunction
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
				result = FREObject.newObject(ctx.controller().hasAuthorisation());
				}
			else
				{
				result = FREObject.newObject(false );
				}
			}
		catch (Exception e)
			{
			Errors.handleException( context, e );
			}
		return result;
		}

	}
