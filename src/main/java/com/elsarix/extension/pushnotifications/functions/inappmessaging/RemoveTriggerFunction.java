/*
 * Removes an in-app messaging trigger by key and returns the result of
 * InAppMessagingController.removeTrigger. The key is read from the first argument before the
 * controller is looked up. False comes back when ctx.v is false or when inAppMessaging() yields
 * null, and null comes back after any exception.
 */
package com.elsarix.extension.pushnotifications.functions.inappmessaging;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.services.InAppMessagingController;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class RemoveTriggerFunction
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
				String triggerKey = args[0].getAsString();

				InAppMessagingController controller = ctx.controller().inAppMessaging();
				if (controller != null)
					{
					result = FREObject.newObject(controller.removeTrigger(triggerKey));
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
			Errors.handleException( context, e );
			}
		return result;
		}

	}
