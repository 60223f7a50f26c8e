/*
 * Reports through the native extension whether the controller can send tags, returning
 * controller().canSendTags() when ctx.v is true and false otherwise. Exceptions go to
 * Errors.handleException and leave the result null.
 */
package com.elsarix.extension.pushnotifications.functions.tags;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class CanSendTagsFunction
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
				result = FREObject.newObject(ctx.controller().canSendTags());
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
