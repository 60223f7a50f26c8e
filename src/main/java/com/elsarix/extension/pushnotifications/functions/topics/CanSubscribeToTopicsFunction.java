package com.elsarix.extension.pushnotifications.functions.topics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

/**
 * Reports false without calling the controller while the context's v flag is off. If an exception
 * is thrown, the result stays null.
 */
public class CanSubscribeToTopicsFunction implements FREFunction
{
	public static String TAG = "UnregisterFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			PushNotificationsContext pushContext = (PushNotificationsContext) context;
			// The cast fails, and the exception handler runs, if this function is registered on a
			// context that is not a PushNotificationsContext.
			result = FREObject.newObject( (pushContext.v) ? pushContext.controller().canSubscribeToTopics() : false );
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		return result;
	}
	
	

}
