/*
 * Asks the controller to unregister when the context is valid. The caller always gets null, and
 * exceptions go to the error handler together with the context.
 */
package com.elsarix.extension.notifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.notifications.NotificationsContext;
import com.elsarix.extension.notifications.utils.Errors;

public class UnregisterFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext freContext, FREObject[] freObjects )
	{
		try
		{
            NotificationsContext context = (NotificationsContext)freContext;
            if ( context.valid )
            {
                context.controller().unregister();
            }
		}
		catch( Exception e )
		{
            Errors.handleException( freContext,e );
		}

		return null;
	}

}
