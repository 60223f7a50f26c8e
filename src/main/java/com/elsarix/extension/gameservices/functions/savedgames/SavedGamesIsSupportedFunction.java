/*
 * Reports whether saved games are supported as a Boolean FREObject; the short-circuit && means
 * isSupported() is only asked when the manager is initialised and savedGames() is non-null,
 * otherwise the answer is false.
 */
package com.elsarix.extension.gameservices.functions.savedgames;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class SavedGamesIsSupportedFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			GameServicesContext ctx = (GameServicesContext) context;

			result = FREObject.newObject((ctx.getManager().isInitialised() && ctx.getManager().service.savedGames() != null ? ctx.getManager().service.savedGames().isSupported() : false));
		}
		catch (Exception e)
		{
			// An exception leaves result null rather than false.
			Errors.handleException(context, e);
		}

		return result;
	}

}
