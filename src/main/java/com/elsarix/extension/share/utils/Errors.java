package com.elsarix.extension.share.utils;

import com.adobe.fre.FREContext;
import com.elsarix.extension.share.ShareExtension;
import com.elsarix.extension.share.events.ExtensionEvent;

public class Errors
{

	/**
	 * Prints the error and, when there is a context, reports it to AS3 as "extension:error" with
	 * the exception's message (its toString when the message is null).
	 */
	public static void handleException( FREContext context, Throwable e )
	{
		try
		{
			e.printStackTrace();
			if (context != null)
			{
				String msg = e.getMessage() != null ? e.getMessage() : e.toString();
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
		handleException( ShareExtension.context, e );
	}

}
