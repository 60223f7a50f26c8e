/*
 * Forwards a create-game request from ActionScript to the saved-games service, taking the name
 * from the first argument, and always returns null to the caller.
 */
package com.elsarix.extension.gameservices.functions.savedgames;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class SavedGamesCreateGameFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			// Read before the initialised check, so a bad first argument is reported through
			// Errors even when nothing would be created.
			String name = args[0].getAsString();

			GameServicesContext ctx = (GameServicesContext) context;
			if (ctx.getManager().isInitialised())
			{
				if (ctx.getManager().service.savedGames() != null) {
					ctx.getManager().service.savedGames().createGame(name);
				}
			}
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}

		return null;
	}

}
