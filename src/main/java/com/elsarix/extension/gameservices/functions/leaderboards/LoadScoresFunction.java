/*
 * Loads a page of leaderboard scores through the leaderboards service from six positional
 * arguments. It only does so when the manager is initialised and the service exists, and it
 * returns nothing.
 */
package com.elsarix.extension.gameservices.functions.leaderboards;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class LoadScoresFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			GameServicesContext _context = (GameServicesContext) context;
			String leaderboardId = args[0].getAsString();
			// Page and pageSize are passed exactly as read, with no range check here. The six
			// reads run before the readiness check, so a short argument list throws into
			// Errors.handleException.
			int page = args[1].getAsInt();
			int pageSize = args[2].getAsInt();
			String timePeriod = args[3].getAsString();
			String collection = args[4].getAsString();
			Boolean reload = args[5].getAsBool();
			
			if (_context.getManager().isInitialised() && _context.getManager().service.leaderboards() != null)
			{
				_context.getManager().service.leaderboards().loadScores(leaderboardId, page, pageSize, timePeriod, collection, reload);
			}
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		
		return null;
	}

}
