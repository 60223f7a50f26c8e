/*
 * Cancels one notification, using the integer id in the first argument, when the context is valid.
 * The result is always null.
 */
package com.elsarix.extension.notifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.notifications.NotificationsContext;
import com.elsarix.extension.notifications.utils.Errors;

public class CancelFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext freContext, FREObject[] freObjects )
	{
		try
		{
            NotificationsContext context = (NotificationsContext)freContext;
            if ( context.valid )
            {
                // A missing or non-integer first argument throws here and is handled like any
                // other error, with the context passed along.
                int id = freObjects[0].getAsInt();
                context.controller().cancel( id );
            }
		}
		catch( Exception e )
		{
            Errors.handleException( freContext,e );
		}

		return null;
	}

}
