package com.elsarix.extension.androidx.emoji2.utils;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.androidx.emoji2.Emoji2;

public class Errors
{

	//
	// What level of reporting back to the AS3 
	//
	private static final boolean DEBUG_ENABLED = true;

	public static void handleException( IExtensionContext context, Throwable e )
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
					// getMessage() may return null, so msg can be null despite the default.
					try {msg = e.getMessage();} catch (Throwable t) {}
				}

				context.dispatchEvent( "extension:error", msg );
			}
		}
		catch (Exception eInner)
		{
			e.printStackTrace();
		}

	}

    
    
	public static void handleException( Throwable e )
	{
		// Emoji2.context is null until Emoji2UnityPlugin.instance() runs; until then only the
		// stack trace is printed.
		handleException( Emoji2.context, e );
	}
    
	
	
}
