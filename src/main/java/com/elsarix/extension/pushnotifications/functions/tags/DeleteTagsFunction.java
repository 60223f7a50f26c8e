/*
 * Deletes tags named by the caller. The first argument, an FREArray, is turned into a String
 * array, copied into an ArrayList and passed to controller().deleteTags, whose result is returned.
 * False is returned when ctx.v is false.
 */
package com.elsarix.extension.pushnotifications.functions.tags;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

import java.util.ArrayList;
import java.util.Arrays;

public class DeleteTagsFunction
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
				// args[0] must be an FREArray; any other object fails the cast, and the call
				// returns null after Errors.handleException.
				String[] tagNames = FREUtils.GetObjectAsArrayOfStrings((FREArray)args[0]);
				// Copying into a new ArrayList gives a resizable list instead of the fixed-size
				// view that Arrays.asList returns. Order and duplicate names are kept.
				ArrayList<String> tags = new ArrayList<String>(Arrays.asList(tagNames));

				result = FREObject.newObject(ctx.controller().deleteTags(tags));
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
