/*
 * Loads one turn-based match by id: args[0] is read directly as a string, not as an object
 * property, and passed to loadMatch when the manager is initialised and turnBasedMultiplayer() is
 * non-null.
 */
package com.elsarix.extension.gameservices.functions.turnbasedmultiplayer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class TurnBasedMultiplayerLoadMatchFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			GameServicesContext ctx = (GameServicesContext) context;

			String matchId = args[0].getAsString();

			if (ctx.getManager().isInitialised()) {
				if (ctx.getManager().service.turnBasedMultiplayer() != null) {
					ctx.getManager().service.turnBasedMultiplayer().loadMatch(matchId);
				}
			}
		}
		catch (Exception e) {
			Errors.handleException(context, e);
		}

		// Returns null whether the load was issued, skipped or failed.
		return null;
	}
}
