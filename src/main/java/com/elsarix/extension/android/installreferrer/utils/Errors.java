package com.elsarix.extension.android.installreferrer.utils;

import com.adobe.fre.FREContext;
import com.elsarix.extension.android.installreferrer.InstallreferrerExtension;

public class Errors
{

	public static void handleException( FREContext context, Throwable e )
	{
		e.printStackTrace();
		// With a context, the error goes back to the AS3 side as "extension:error" and its message.
		if (context != null)
		{
			String msg = e.getMessage();
			try
			{
				context.dispatchStatusEventAsync( "extension:error", (msg == null) ? "unknown" : msg );
			}
			catch (Exception ee) {}
		}
	}


	/**
	 * Reports through the extension's current context, InstallreferrerExtension.context.
	 */
	public static void handleException( Throwable e )
	{
		handleException( InstallreferrerExtension.context, e );
	}

}
