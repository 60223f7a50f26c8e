/*
 * Turns in-app messaging on or off by passing the caller's boolean to
 * InAppMessagingController.enableMessaging and returning that method's result. The argument is
 * read before the controller lookup, so a missing or non-boolean argument fails even when the
 * controller is null. False is returned when ctx.v is false or when inAppMessaging() returns null.
 */
package com.elsarix.extension.pushnotifications.functions.inappmessaging;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.services.InAppMessagingController;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class EnableMessagingFunction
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
				boolean enable = args[0].getAsBool();

				InAppMessagingController controller = ctx.controller().inAppMessaging();
				if (controller != null)
					{
					result = FREObject.newObject(controller.enableMessaging(enable));
					}
				else
					{
					result = FREObject.newObject(false );
					}
				}
			else
				{
				result = FREObject.newObject(false );
				}
			}
		catch (Exception e)
			{
			// Argument and conversion errors end here, so the caller receives null rather than
			// false.
			Errors.handleException( context, e );
			}
		return result;
		}

	}
