/*
 * Shows the saved-games UI and returns a Boolean FREObject holding what displaySavedGamesUI
 * returned, or false when ctx.v is false, the manager is uninitialised or savedGames() is null.
 */
package com.elsarix.extension.gameservices.functions.savedgames;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class SavedGamesDisplaySavedGamesUIFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			GameServicesContext ctx = (GameServicesContext) context;

			boolean success = false;
			// The four arguments are read only when ctx.v is true; otherwise args is not touched
			// at all.
			if (ctx.v) {
				String title = args[0].getAsString();
				boolean allowAddButton = args[1].getAsBool();
				boolean allowDelete = args[2].getAsBool();
				int maxSavedGames = args[3].getAsInt();

				if (ctx.getManager().isInitialised())
				{
					if (ctx.getManager().service.savedGames() != null) {
						success = ctx.getManager().service.savedGames().displaySavedGamesUI(title, allowAddButton, allowDelete, maxSavedGames);
					}
				}
			}
			result = FREObject.newObject(success);
		}
		catch (Exception e)
		{
			// After an exception result remains null, so the caller receives null instead of
			// false.
			Errors.handleException(context, e);
		}

		return result;
	}

}
