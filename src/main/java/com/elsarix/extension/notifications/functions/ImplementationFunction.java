/*
 * Returns NotificationsContext.IMPLEMENTATION wrapped as an FREObject, and needs no valid context.
 * If the object can't be created on this thread, the caller gets null.
 */
package com.elsarix.extension.notifications.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.notifications.NotificationsContext;

public class ImplementationFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext freContext, FREObject[] freObjects )
	{
		FREObject result = null;
		try
		{
			result = FREObject.newObject( NotificationsContext.IMPLEMENTATION );
		}
		catch( FREWrongThreadException e )
		{
		}
		return result;
	}

}
