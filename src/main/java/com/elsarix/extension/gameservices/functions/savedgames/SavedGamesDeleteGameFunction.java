/*
 * Converts the first argument into a SavedGame and passes it to the saved-games service's
 * deleteGame, skipping the call when the manager is uninitialised or savedGames() is null.
 */
package com.elsarix.extension.gameservices.functions.savedgames;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.objects.SavedGame;
import com.elsarix.extension.gameservices.utils.Errors;

public class SavedGamesDeleteGameFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			// Conversion runs first; if SavedGame.fromFREObject throws, the exception is caught
			// below and deleteGame is never reached.
			SavedGame game = SavedGame.fromFREObject(args[0]);

			GameServicesContext ctx = (GameServicesContext) context;
			if (ctx.getManager().isInitialised())
			{
				if (ctx.getManager().service.savedGames() != null) {
					ctx.getManager().service.savedGames().deleteGame(game);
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
