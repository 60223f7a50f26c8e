/*
 * Logs an exception's stack trace and, when the context is an IExtensionContext, forwards the
 * exception's message to AS3 as an extension:error event.
 */
package com.elsarix.extension.applicationrater.utils;

import com.adobe.fre.FREContext;
import com.elsarix.core.utils.IExtensionContext;

public class Errors
{
	
	private final static boolean DEBUG_ENABLED = true;
	
	
	public static void handleException( FREContext context, Throwable e )
	{
		try
		{
			if (DEBUG_ENABLED)
			{
				e.printStackTrace();
			}
			if (context instanceof IExtensionContext)
			{
				// Stays "unknown" only when e is null; a null getMessage result is sent as null.
				String msg = "unknown";
				if (e != null)
				{
					try {
						msg = e.getMessage();
					} catch ( Throwable ex ) { }
				}
				((IExtensionContext)context).dispatchEvent( "extension:error", msg );
			}
		}
		catch (Exception ee)
		{
			e.printStackTrace();
		}
	}

}
