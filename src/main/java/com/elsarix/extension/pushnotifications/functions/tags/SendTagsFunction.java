/*
 * Sends tags built from two parallel arrays of keys and values passed by the caller. Both
 * FREArrays are converted to String arrays, paired by index into a HashMap and handed to
 * controller().sendTags, whose result is returned. False is returned when ctx.v is false.
 */
package com.elsarix.extension.pushnotifications.functions.tags;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

import java.util.HashMap;

public class SendTagsFunction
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
				String[] keys = FREUtils.GetObjectAsArrayOfStrings((FREArray)args[0]);
				String[] values = FREUtils.GetObjectAsArrayOfStrings((FREArray)args[1]);

				HashMap<String,String> tags = new HashMap<String, String>();
				// Pairing stops at the shorter array: 3 keys and 2 values give 2 entries, and the
				// third key is dropped. A repeated key keeps the value from its later position,
				// because put overwrites the earlier one.
				for (int i = 0; i < keys.length && i < values.length; i++)
					{
					tags.put(keys[i], values[i]);
					}

				result = FREObject.newObject(ctx.controller().sendTags(tags));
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
