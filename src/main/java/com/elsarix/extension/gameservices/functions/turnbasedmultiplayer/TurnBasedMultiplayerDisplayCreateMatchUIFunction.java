/*
 * Opens the turn-based create-match UI using minPlayers, maxPlayers and allowAutomatch read from
 * the options object in args[0]. The request is dropped silently when the manager is not
 * initialised or turnBasedMultiplayer() is null; exceptions go to Errors.handleException and the
 * call returns null.
 */
package com.elsarix.extension.gameservices.functions.turnbasedmultiplayer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class TurnBasedMultiplayerDisplayCreateMatchUIFunction implements FREFunction {
	public static String TAG = "TurnBasedMultiplayerDisplayCreateMatchUIFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			GameServicesContext ctx = (GameServicesContext) context;

			// These properties are named minPlayers and maxPlayers, unlike the minAutoMatchPlayers
			// and maxAutoMatchPlayers read by the create-match function.
			int minPlayers = args[0].getProperty("minPlayers").getAsInt();
			int maxPlayers = args[0].getProperty("maxPlayers").getAsInt();
			boolean allowAutomatch = args[0].getProperty("allowAutomatch").getAsBool();

			if (ctx.getManager().isInitialised()) {
				if (ctx.getManager().service.turnBasedMultiplayer() != null) {
					ctx.getManager().service.turnBasedMultiplayer().displayCreateMatchUI(
						minPlayers,
						maxPlayers,
						allowAutomatch
					);
				}
			}
		}
		catch (Exception e) {
			Errors.handleException(context, e);
		}

		return null;
	}
}
