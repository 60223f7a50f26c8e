/*
 * Leaves a turn-based match during the player's turn: matchId comes from args[0] and the pending
 * participant's id from the participantId property of args[1], both passed to leaveMatchDuringTurn
 * when the manager is initialised and turnBasedMultiplayer() is non-null; null is always returned.
 */
package com.elsarix.extension.gameservices.functions.turnbasedmultiplayer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class TurnBasedMultiplayerMatchLeaveMatchDuringTurnFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			GameServicesContext ctx = (GameServicesContext) context;

			String matchId = args[0].getProperty("matchId").getAsString();
			String pendingParticipantId = args[1].getProperty("participantId").getAsString();

			if (ctx.getManager().isInitialised()) {
				if (ctx.getManager().service.turnBasedMultiplayer() != null) {
					ctx.getManager().service.turnBasedMultiplayer().leaveMatchDuringTurn(matchId, pendingParticipantId);
				}
			}
		}
		catch (Exception e) {
			Errors.handleException(context, e);
		}

		return null;
	}
}
