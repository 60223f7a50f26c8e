/*
 * Asks the controller to cancel all notifications, but only when the context is valid. Exceptions
 * go to the error handler together with the context. The caller gets null on every path.
 */
package com.elsarix.extension.notifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.notifications.NotificationsContext;
import com.elsarix.extension.notifications.utils.Errors;

public class CancelAllFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext freContext, FREObject[] freObjects )
	{
		try
		{
            NotificationsContext context = (NotificationsContext)freContext;
            if ( context.valid )
            {
                context.controller().cancelAll();
            }
		}
		catch( Exception e )
		{
            Errors.handleException( freContext,e );
		}

		return null;
	}

}
