/*
 * Requests the player's score for one leaderboard, time period and collection from the
 * leaderboards service. It only does so once the manager is initialised and that service exists,
 * and it returns no value.
 */
package com.elsarix.extension.gameservices.functions.leaderboards;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class LoadPlayerScoreFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			GameServicesContext _context = (GameServicesContext) context;
			String leaderboardId = args[0].getAsString();
			// The time period and collection are forwarded as raw strings; any interpretation of
			// them happens in the service. A missing argument throws before the readiness check.
			String timePeriod = args[1].getAsString();
			String collection = args[2].getAsString();
			
			if (_context.getManager().isInitialised() && _context.getManager().service.leaderboards() != null)
			{
				_context.getManager().service.leaderboards().loadPlayerScore(leaderboardId, timePeriod, collection);
			}
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		
		return null;
	}

}
