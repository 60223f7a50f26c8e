package com.elsarix.extension.gameservices.utils;

import com.adobe.fre.FREContext;
import com.elsarix.extension.gameservices.GameServicesExtension;
import com.elsarix.extension.gameservices.events.ExtensionEvent;

public class Errors
{

	public static void handleException( FREContext context, Throwable e )
	{
		try
		{
			//
			// Print the error to the logcat
			//
			e.printStackTrace();

			//
			// If we have an active extension context
			// we report this error back up to AS3 for
			// for logging
			//
			if (context != null)
			{
				String msg = "unknown";
				if (e != null)
				{
					try {msg = e.getMessage();} catch (Throwable t) {}
				}

				context.dispatchStatusEventAsync( ExtensionEvent.ERROR, msg );
			}
		}
		catch (Exception eInner)
		{
			e.printStackTrace();
		}

	}



	public static void handleException( Throwable e )
	{
		handleException( GameServicesExtension.context, e );
	}

}
