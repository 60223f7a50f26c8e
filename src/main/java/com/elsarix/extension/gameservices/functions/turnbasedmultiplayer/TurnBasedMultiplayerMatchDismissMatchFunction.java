/*
 * Dismisses a turn-based match: the matchId property of args[0] goes to dismissMatch when the
 * manager is initialised and turnBasedMultiplayer() is non-null, otherwise nothing happens; the
 * function always returns null.
 */
package com.elsarix.extension.gameservices.functions.turnbasedmultiplayer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class TurnBasedMultiplayerMatchDismissMatchFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			GameServicesContext ctx = (GameServicesContext) context;

			String matchId = args[0].getProperty("matchId").getAsString();

			if (ctx.getManager().isInitialised()) {
				if (ctx.getManager().service.turnBasedMultiplayer() != null) {
					ctx.getManager().service.turnBasedMultiplayer().dismissMatch(matchId);
				}
			}
		}
		catch (Exception e) {
			// Failures in reading matchId or in dismissMatch are passed to Errors.handleException.
			Errors.handleException(context, e);
		}

		return null;
	}
}
