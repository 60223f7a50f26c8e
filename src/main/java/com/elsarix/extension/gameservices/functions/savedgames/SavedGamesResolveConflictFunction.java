/*
 * Hands a conflict resolution to the saved-games service: args[0] is read as the conflict id
 * string and args[1] as the SavedGame passed with it, both before the initialised and null-service
 * checks.
 */
package com.elsarix.extension.gameservices.functions.savedgames;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.objects.SavedGame;
import com.elsarix.extension.gameservices.utils.Errors;

public class SavedGamesResolveConflictFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			String conflictId = args[0].getAsString();
			SavedGame game = SavedGame.fromFREObject(args[1]);

			GameServicesContext ctx = (GameServicesContext) context;
			if (ctx.getManager().isInitialised()) {
				if (ctx.getManager().service.savedGames() != null) {
					ctx.getManager().service.savedGames().resolveConflict(conflictId, game);
				}
			}
		}
		catch (Exception e) {
			// Any failure, from either argument or from resolveConflict itself, ends here and the
			// call returns null.
			Errors.handleException(context, e);
		}

		return null;
	}
}
