/*
 * Calls the manager's register only when isInitialised is true, and returns the outcome as a
 * boolean FREObject.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class MultiplayerRegisterFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext c, FREObject[] args )
	{
		FREObject returnObject = null;
		try
		{
			GameServicesContext context = (GameServicesContext) c;
			boolean success = false;
			// An uninitialised manager gives false rather than null, so null here means an
			// exception was handled.
			if (context.getManager().isInitialised())
			{
				success = context.getManager().register();
			}
			returnObject = FREObject.newObject( success );
		}
		catch (Exception e)
		{
			Errors.handleException( c, e );
		}
		return returnObject;
	}
}
