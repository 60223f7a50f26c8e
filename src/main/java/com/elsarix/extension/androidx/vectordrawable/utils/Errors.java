package com.elsarix.extension.androidx.vectordrawable.utils;

import com.adobe.fre.FREContext;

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

}
