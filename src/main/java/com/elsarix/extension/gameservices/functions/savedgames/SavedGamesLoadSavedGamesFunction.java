/*
 * Passes the first argument, read as a boolean forceReload flag, to the saved-games service's
 * loadSavedGames and returns null; the call is skipped when the manager is uninitialised or
 * savedGames() is null.
 */
package com.elsarix.extension.gameservices.functions.savedgames;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class SavedGamesLoadSavedGamesFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			GameServicesContext ctx = (GameServicesContext) context;

			boolean forceReload = args[0].getAsBool();
			if (ctx.getManager().isInitialised())
			{
				if (ctx.getManager().service.savedGames() != null) {
					ctx.getManager().service.savedGames().loadSavedGames(forceReload);
				}
			}
		}
		catch (Exception e)
		{
			// Exceptions, including one from reading a non-boolean first argument, go to
			// Errors.handleException instead of escaping to the runtime.
			Errors.handleException(context, e);
		}

		return null;
	}

}
