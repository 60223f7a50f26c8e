/*
 * Accepts a turn-based invitation by reading the id property of the invitation object in args[0]
 * and passing that string to the turn-based service; the call is skipped when the manager is
 * uninitialised or turnBasedMultiplayer() is null.
 */
package com.elsarix.extension.gameservices.functions.turnbasedmultiplayer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class TurnBasedMultiplayerAcceptInvitationFunction implements FREFunction {
	public static final String TAG = "TurnBasedMultiplayerAcceptInvitationFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			GameServicesContext ctx = (GameServicesContext) context;

			// Only the id is taken from the object; no other property of it is read.
			String invitationId = args[0].getProperty("id").getAsString();

			if (ctx.getManager().isInitialised()) {
				if (ctx.getManager().service.turnBasedMultiplayer() != null) {
					ctx.getManager().service.turnBasedMultiplayer().acceptInvitation(invitationId);
				}
			}
		}
		catch (Exception e) {
			Errors.handleException(context, e);
		}

		return null;
	}
}
