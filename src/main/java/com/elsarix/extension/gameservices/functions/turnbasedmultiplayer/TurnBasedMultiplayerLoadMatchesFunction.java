/*
 * Requests turn-based matches by status: args[0] must be an array whose numbers FREUtils converts
 * into an int[] passed as is to loadMatches, skipped when uninitialised or turnBasedMultiplayer()
 * is null; null is always returned.
 */
package com.elsarix.extension.gameservices.functions.turnbasedmultiplayer;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class TurnBasedMultiplayerLoadMatchesFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			GameServicesContext ctx = (GameServicesContext) context;

			// The cast throws if args[0] is not an FREArray, and the exception is reported through
			// Errors before any service call.
			int[] matchStatuses = FREUtils.GetObjectAsArrayOfNumbers((FREArray) args[0]);

			if (ctx.getManager().isInitialised()) {
				if (ctx.getManager().service.turnBasedMultiplayer() != null) {
					ctx.getManager().service.turnBasedMultiplayer().loadMatches(matchStatuses);
				}
			}
		}
		catch (Exception e) {
			Errors.handleException(context, e);
		}

		return null;
	}
}
