/*
 * Sets whether in-app message display is suppressed by forwarding the caller's boolean to
 * InAppMessagingController.messageDisplaySuppressed and returning what it gives back. When ctx.v
 * is false or there is no in-app messaging controller, false is returned without calling any
 * controller.
 */
package com.elsarix.extension.pushnotifications.functions.inappmessaging;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.services.InAppMessagingController;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class MessageDisplaySuppressedFunction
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
				// The argument is read first, so a missing or non-boolean argument throws into the
				// catch and call returns null rather than false.
				boolean suppress = args[0].getAsBool();

				InAppMessagingController controller = ctx.controller().inAppMessaging();
				if (controller != null)
					{
					result = FREObject.newObject(controller.messageDisplaySuppressed(suppress));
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
