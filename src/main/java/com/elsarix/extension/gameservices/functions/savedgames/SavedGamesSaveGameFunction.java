/*
 * Sends the SavedGame built from the first argument to the saved-games service's saveGame; the
 * save is skipped without error when the manager is uninitialised or savedGames() is null, and
 * null is always returned.
 */
package com.elsarix.extension.gameservices.functions.savedgames;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.objects.SavedGame;
import com.elsarix.extension.gameservices.utils.Errors;

public class SavedGamesSaveGameFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			// If this conversion throws, game is never assigned and saveGame is not reached.
			SavedGame game = SavedGame.fromFREObject(args[0]);

			GameServicesContext ctx = (GameServicesContext) context;
			if (ctx.getManager().isInitialised())
			{
				if (ctx.getManager().service.savedGames() != null) {
					ctx.getManager().service.savedGames().saveGame(game);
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
