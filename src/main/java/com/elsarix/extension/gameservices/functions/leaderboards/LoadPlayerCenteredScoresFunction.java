/*
 * Forwards a request for scores centred on the player to the leaderboards service, with five
 * positional arguments read from the caller. It only does so when the manager is initialised and
 * the service exists, and it returns no value.
 */
package com.elsarix.extension.gameservices.functions.leaderboards;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class LoadPlayerCenteredScoresFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			GameServicesContext _context = (GameServicesContext) context;
			String leaderboardId = args[0].getAsString();
			// The order is fixed: id, result count, time period, collection, reload. The strings
			// and the count are passed on without validation, so the caller's argument order must
			// match exactly.
			int numResults = args[1].getAsInt();
			String timePeriod = args[2].getAsString();
			String collection = args[3].getAsString();
			Boolean reload = args[4].getAsBool();
			
			if (_context.getManager().isInitialised() && _context.getManager().service.leaderboards() != null)
			{
				_context.getManager().service.leaderboards().loadPlayerCenteredScores(leaderboardId, numResults, timePeriod, collection, reload);
			}
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		
		return null;
	}

}
