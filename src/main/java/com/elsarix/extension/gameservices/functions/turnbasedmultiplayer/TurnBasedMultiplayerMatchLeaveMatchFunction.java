/*
 * Leaves a turn-based match using the matchId property of args[0]; leaveMatch is called only when
 * the manager is initialised and turnBasedMultiplayer() is non-null, and the function returns null
 * in every case.
 */
package com.elsarix.extension.gameservices.functions.turnbasedmultiplayer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class TurnBasedMultiplayerMatchLeaveMatchFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			GameServicesContext ctx = (GameServicesContext) context;

			String matchId = args[0].getProperty("matchId").getAsString();

			if (ctx.getManager().isInitialised()) {
				if (ctx.getManager().service.turnBasedMultiplayer() != null) {
					ctx.getManager().service.turnBasedMultiplayer().leaveMatch(matchId);
				}
			}
		}
		catch (Exception e) {
			// Exceptions from reading matchId or from leaveMatch are reported here instead of
			// reaching ActionScript.
			Errors.handleException(context, e);
		}

		return null;
	}
}
