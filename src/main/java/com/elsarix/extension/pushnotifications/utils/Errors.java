package com.elsarix.extension.pushnotifications.utils;

import com.adobe.fre.FREContext;
import com.elsarix.extension.pushnotifications.PushNotificationsExtension;
import com.elsarix.extension.pushnotifications.events.ExtensionEvent;

/**
 * Prints an error and reports it to the AS3 side as an "extension:error" event when a context is
 * alive.
 */
public class Errors
{

	public static void handleException( FREContext context, Throwable e )
	{
		try
		{
			e.printStackTrace();
			if (context != null)
			{
				String msg = e.getMessage();
				context.dispatchStatusEventAsync( ExtensionEvent.ERROR, msg == null ? e.toString() : msg );
			}
		}
		catch (Exception eInner)
		{
			eInner.printStackTrace();
		}
	}


	public static void handleException( Throwable e )
	{
		handleException( PushNotificationsExtension.context, e );
	}

}
