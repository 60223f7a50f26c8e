/*
 * Returns the tags held by the controller, wrapping controller().getTags() in an FREObject when
 * ctx.v is true and returning false otherwise. Exceptions go to Errors.handleException and yield
 * null.
 */
package com.elsarix.extension.pushnotifications.functions.tags;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class GetTagsFunction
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
				result = FREObject.newObject(ctx.controller().getTags());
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
