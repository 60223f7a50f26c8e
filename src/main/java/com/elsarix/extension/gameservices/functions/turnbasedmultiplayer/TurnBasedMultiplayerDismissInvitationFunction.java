/*
 * Dismisses a turn-based invitation: the id property of the object in args[0] is read as a string
 * and passed to dismissInvitation when the manager is initialised and turnBasedMultiplayer() is
 * non-null.
 */
package com.elsarix.extension.gameservices.functions.turnbasedmultiplayer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class TurnBasedMultiplayerDismissInvitationFunction implements FREFunction {
	public static final String TAG = "TurnBasedMultiplayerDismissInvitationFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			GameServicesContext ctx = (GameServicesContext) context;

			// Read before the guards, so a bad invitation object is reported through Errors even
			// when the service is unavailable.
			String invitationId = args[0].getProperty("id").getAsString();

			if (ctx.getManager().isInitialised()) {
				if (ctx.getManager().service.turnBasedMultiplayer() != null) {
					ctx.getManager().service.turnBasedMultiplayer().dismissInvitation(invitationId);
				}
			}
		}
		catch (Exception e) {
			Errors.handleException(context, e);
		}

		return null;
	}
}
