/*
 * Sets the app icon badge through the context's BadgeController, using the integer in the first
 * argument, when the context is valid.
 */
package com.elsarix.extension.notifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.notifications.NotificationsContext;
import com.elsarix.extension.notifications.utils.Errors;

public class SetBadgeNumberFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext freContext, FREObject[] freObjects )
	{
		try
		{
            NotificationsContext context = (NotificationsContext)freContext;
            if ( context.valid )
            {
                int count = freObjects[0].getAsInt();
                // setBadgeNumber's false on failure is dropped here; the caller gets null on every
                // path.
                context.badgeController().setBadgeNumber( count );
            }
		}
		catch( Exception e )
		{
            Errors.handleException( freContext,e );
		}

		return null;
	}

}
