/*
 * Opens the UI for one leaderboard, identified by the caller's id, through the leaderboards
 * service. It does so only when the manager is initialised and that service exists, and it returns
 * no value.
 */
package com.elsarix.extension.gameservices.functions.leaderboards;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class DisplayLeaderboardUIFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			GameServicesContext _context = (GameServicesContext) context;
			// The id is read before the readiness check, so a missing or non-string argument
			// throws even if leaderboards are unavailable.
			String leaderboardId = args[0].getAsString();
			
			if (_context.getManager().isInitialised() && _context.getManager().service.leaderboards() != null)
			{
				_context.getManager().service.leaderboards().displayLeaderboardUI(leaderboardId);
			}
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		
		return null;
	}

}
