/*
 * Answers whether turn-based multiplayer is supported, as a Boolean FREObject.
 */
package com.elsarix.extension.gameservices.functions.turnbasedmultiplayer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class TurnBasedMultiplayerIsSupportedFunction implements FREFunction {
	public static String TAG = "TurnBasedMultiplayerIsSupportedFunction";

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		FREObject result = null;
		try {
			GameServicesContext ctx = (GameServicesContext) context;

			// The && is evaluated before ?:, so isSupported() runs only when the manager is
			// initialised and turnBasedMultiplayer() is non-null; otherwise false is returned.
			result = FREObject.newObject((ctx.getManager().isInitialised() &&
				ctx.getManager().service.turnBasedMultiplayer() != null ? ctx.getManager().service.turnBasedMultiplayer().isSupported() : false));
		}
		catch (Exception e) {
			// result then stays null, so the caller gets null rather than false.
			Errors.handleException(context, e);
		}

		return result;
	}
}
