/*
 * Starts a turn-based match from a single options object in args[0], reading its automatch bounds,
 * variant and invited player ids, and passes them to the turn-based service's createMatch. Nothing
 * is created when the manager is not initialised or turnBasedMultiplayer() is null, and null is
 * returned in every case.
 */
package com.elsarix.extension.gameservices.functions.turnbasedmultiplayer;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

import java.util.ArrayList;
import java.util.Arrays;

public class TurnBasedMultiplayerCreateMatchFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			GameServicesContext ctx = (GameServicesContext) context;

			int minPlayers = args[0].getProperty("minAutoMatchPlayers").getAsInt();
			int maxPlayers = args[0].getProperty("maxAutoMatchPlayers").getAsInt();
			int variant = args[0].getProperty("variant").getAsInt();
			// Arrays.asList gives a fixed-size view, so copying into an ArrayList hands
			// createMatch a list that can be resized.
			ArrayList<String> invitedPlayersIds = new ArrayList<String>(Arrays.asList(FREUtils.GetObjectAsArrayOfStrings((FREArray) args[0].getProperty("invitedPlayers"))));

			if (ctx.getManager().isInitialised()) {
				if (ctx.getManager().service.turnBasedMultiplayer() != null) {
					ctx.getManager().service.turnBasedMultiplayer().createMatch(
						minPlayers,
						maxPlayers,
						variant,
						invitedPlayersIds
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
