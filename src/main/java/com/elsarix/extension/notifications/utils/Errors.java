package com.elsarix.extension.notifications.utils;

import com.adobe.fre.FREContext;
import com.elsarix.extension.notifications.NotificationsExtension;
import com.elsarix.extension.notifications.events.ExtensionEvent;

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
		handleException( NotificationsExtension.context, e );
	}

}
