/*
 * Declines a turn-based invitation by passing the id property of args[0] to declineInvitation; the
 * call is skipped when the manager is uninitialised or turnBasedMultiplayer() is null, and null is
 * always returned.
 */
package com.elsarix.extension.gameservices.functions.turnbasedmultiplayer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class TurnBasedMultiplayerDeclineInvitationFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			GameServicesContext ctx = (GameServicesContext) context;

			String invitationId = args[0].getProperty("id").getAsString();

			if (ctx.getManager().isInitialised()) {
				if (ctx.getManager().service.turnBasedMultiplayer() != null) {
					ctx.getManager().service.turnBasedMultiplayer().declineInvitation(invitationId);
				}
			}
		}
		catch (Exception e) {
			// Errors from reading the id or from declining are reported here rather than thrown to
			// ActionScript.
			Errors.handleException(context, e);
		}

		return null;
	}
}
