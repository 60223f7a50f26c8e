/*
 * Native call that reports whether the players service is supported, returned as a boolean
 * FREObject.
 */
package com.elsarix.extension.gameservices.functions.players;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class PlayersIsSupportedFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			GameServicesContext gsContext = (GameServicesContext) context;

			// Gives false whenever the manager is not initialised or has no players service, so an
			// uninitialised extension reports unsupported instead of failing.
			result = FREObject.newObject(gsContext.getManager().isInitialised() &&
												 gsContext.getManager().service.players() != null ?
												 gsContext.getManager().service.players()
														  .isSupported() : false);
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		// This is null, not false, when an exception was caught above.
		return result;
	}


}
