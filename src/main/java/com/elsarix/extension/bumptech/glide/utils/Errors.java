/*
 * Reports exceptions by printing the stack trace while DEBUG_ENABLED is true. When a context is
 * available, it also dispatches an extension:error event carrying the exception message. The
 * one-argument overload uses the shared Glide.context.
 */
package com.elsarix.extension.bumptech.glide.utils;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.bumptech.glide.Glide;

public class Errors
{
	
	private final static boolean DEBUG_ENABLED = true;
	
	
	public static void handleException( IExtensionContext context, Throwable e )
	{
		try
		{
			if (DEBUG_ENABLED)
			{
				e.printStackTrace();
			}
			if (context != null)
			{
				String msg = "unknown";
				if (e != null)
				{
					try {
						// getMessage may return null, and that null is then dispatched as the
						// event data.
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
	
	
	public static void handleException( Throwable e )
	{
		// Glide.context is null until GlideUnityPlugin.instance() has run. Until then, only the
		// stack trace is printed.
		handleException(Glide.context, e);
	}

}
