/*
 * Reports whether in-app messaging is supported by asking the InAppMessagingController obtained
 * from the context's controller. False is returned when ctx.v is false. False is also returned
 * when no in-app messaging controller is available, and that case additionally logs a debug
 * message.
 */
package com.elsarix.extension.pushnotifications.functions.inappmessaging;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.services.InAppMessagingController;
import com.elsarix.extension.pushnotifications.utils.Errors;
import com.elsarix.extension.pushnotifications.utils.Logger;

public class IsSupportedFunction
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
				InAppMessagingController controller = ctx.controller().inAppMessaging();
				if (controller != null)
					{
					result = FREObject.newObject(controller.isSupported());
					}
				else
					{
					Logger.d("TEST", "InAppMessagingController is null");
					result = FREObject.newObject(false );
					}
				}
			else
				{
				result = FREObject.newObject(false );
				}
			}
		catch (FREWrongThreadException e)
			{
			// Only FREWrongThreadException, which FREObject.newObject can throw, is caught here.
			// It is passed to Errors.handleException, and null is returned.
			Errors.handleException( context, e );
			}
		return result;
		}

	}
