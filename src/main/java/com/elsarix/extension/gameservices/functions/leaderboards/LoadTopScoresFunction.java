/*
 * Loads the top scores of a leaderboard through the leaderboards service, using an id, page size,
 * span, collection and reload flag from the caller. It only does so when the manager is
 * initialised and that service exists.
 */
package com.elsarix.extension.gameservices.functions.leaderboards;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class LoadTopScoresFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			GameServicesContext _context = (GameServicesContext) context;
			String leaderboardId = args[0].getAsString();
			int pageSize = args[1].getAsInt();
			// The third argument is read as span and handed to loadTopScores in the same position
			// where the other score loaders pass a time period.
			String span = args[2].getAsString();
			String collection = args[3].getAsString();
			Boolean reload = args[4].getAsBool();
			
			if (_context.getManager().isInitialised() && _context.getManager().service.leaderboards() != null)
			{
				_context.getManager().service.leaderboards().loadTopScores(leaderboardId, pageSize, span, collection, reload);
			}
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		
		return null;
	}

}
