package com.elsarix.extension.pushnotifications.functions.topics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.pushnotifications.PushNotificationsContext;
import com.elsarix.extension.pushnotifications.utils.Errors;

public class SubscribeToTopicFunction implements FREFunction
{
	public static String TAG = "UnregisterFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			PushNotificationsContext pushContext = (PushNotificationsContext) context;
			boolean subscribed = false;
			// The topic argument is read only while the context's v flag is on; otherwise the
			// call returns false. A missing argument throws and leaves the result null.
			if (pushContext.v)
			{
				// args[0] must be present and convertible to a string, otherwise getAsString or
				// the array access throws.
				String topic = args[0].getAsString();
				subscribed = pushContext.controller().subscribeToTopic(topic);
			}
			result = FREObject.newObject( subscribed );
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		return result;
	}
	
	

}
