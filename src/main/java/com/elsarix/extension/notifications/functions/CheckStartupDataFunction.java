/*
 * Asks the controller to check for startup data when the context is valid. Nothing is returned,
 * and any exception goes to Errors.handleException together with the context.
 */
package com.elsarix.extension.notifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.notifications.NotificationsContext;
import com.elsarix.extension.notifications.utils.Errors;

public class CheckStartupDataFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext freContext, FREObject[] freObjects )
	{
		try
		{
            NotificationsContext context = (NotificationsContext)freContext;
            if ( context.valid )
            {
                context.controller().checkStartupData();
            }
		}
		catch( Exception e )
		{
            Errors.handleException( freContext,e );
		}

		return null;
	}

}
