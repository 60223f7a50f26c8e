/*
 * Adds an in-app messaging trigger from a key and a value passed in by the caller. Both arguments
 * are read as strings before the controller is fetched. They are then handed to
 * InAppMessagingController.addTrigger, whose result is returned. False is returned when ctx.v is
 * false or when no in-app messaging controller exists.
 */
package com.elsarix.extension.pushnotifications.functions.inappmessaging;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.services.InAppMessagingController;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class AddTriggerFunction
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
				// args must hold at least two entries. A shorter array throws inside the try, so
				// the call returns null after Errors.handleException instead of false.
				String triggerKey = args[0].getAsString();
				String triggerValue = args[1].getAsString();

				InAppMessagingController controller = ctx.controller().inAppMessaging();
				if (controller != null)
					{
					result = FREObject.newObject(controller.addTrigger(triggerKey, triggerValue));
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
