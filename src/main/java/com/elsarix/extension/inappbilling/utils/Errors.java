/*
 * Prints exceptions and sends their message to the AS3 side as an "extension:error" event. Both
 * public overloads resolve a context and then share the private method, which only prints when it
 * has no context.
 */
package com.elsarix.extension.inappbilling.utils;

import com.adobe.fre.FREContext;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.inappbilling.InAppBilling;

public class Errors
{
	
	/**
	 * While true, every handled exception's stack trace is printed, with or without a context.
	 */
	private final static boolean DEBUG_ENABLED = true;
	
	
	public static void handleException( FREContext context, Throwable e )
	{
		// A context that does not implement IExtensionContext is passed on as null, so the error
		// is only printed.
		handleException( context instanceof IExtensionContext ? (IExtensionContext)context : null, e );
	}
	
	
	/**
	 * Reports through InAppBilling.context, the context the extension created last.
	 */
	public static void handleException( Throwable e )
	{
		handleException( InAppBilling.context, e );
	}
	
	
	private static void handleException( IExtensionContext context, Throwable e )
	{
		try
		{
			if (DEBUG_ENABLED)
			{
				e.printStackTrace();
			}
			if (context != null)
			{
				// Stays "unknown" only when e is null; otherwise getMessage's value is sent as it
				// is.
				String msg = "unknown";
				if (e != null)
				{
					try {
						msg = e.getMessage();
					} catch ( Throwable ex ) { }
				}
				context.dispatchEvent( "extension:error", msg );
			}
		}
		catch (Exception ee)
		{
			e.printStackTrace();
		}
	}

}
