/*
 * Native call that asks the players service to load the player's friends and returns its boolean
 * result to the runtime, wrapped in an FREObject.
 */
package com.elsarix.extension.gameservices.functions.players;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class LoadPlayerFriendsFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			GameServicesContext gsContext = (GameServicesContext) context;

			// Gives false when the manager is uninitialised or players() is null; short-circuiting
			// means players() is only called once isInitialised() is true.
			result = FREObject.newObject(gsContext.getManager().isInitialised() &&
												 gsContext.getManager().service.players() != null ?
												 gsContext.getManager().service.players()
														  .loadPlayerFriends() : false);
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		return result;
	}


}
