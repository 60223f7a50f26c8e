package com.elsarix.extension.application.utils;

import com.adobe.fre.FREContext;
import com.elsarix.extension.application.ApplicationExtension;
import com.elsarix.extension.application.events.ExtensionEvent;

public class Errors
{

	public static void handleException( FREContext context, Throwable e )
	{
		try
		{
			//
			// Print the error to the logcat
			//
			if (e != null)
			{
				e.printStackTrace();
			}

			//
			// If we have an active extension context
			// we report this error back up to AS3
			//
			if (context != null)
			{
				String msg = "unknown";
				if (e != null)
				{
					msg = e.getMessage() != null ? e.getMessage() : e.toString();
				}

				context.dispatchStatusEventAsync( ExtensionEvent.ERROR, msg );
			}
		}
		catch (Exception eInner)
		{
			eInner.printStackTrace();
		}
	}



	public static void handleException( Throwable e )
	{
		// ApplicationExtension.context is null before createContext and after dispose; then only
		// the stack trace is printed.
		handleException( ApplicationExtension.context, e );
	}

}
