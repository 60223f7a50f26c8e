/*
 * Submits a score with a tag to a leaderboard through the leaderboards service, once the manager
 * is initialised and the service exists. The double-to-long cast truncates toward zero, so 12.9 is
 * sent as 12 and -3.7 as -3.
 */
package com.elsarix.extension.gameservices.functions.leaderboards;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class SubmitScoreFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			GameServicesContext _context = (GameServicesContext) context;
			String leaderboardId = args[0].getAsString();
			// Read as a Number and narrowed to long, so scores beyond the int range pass on whole.
			long score = (long) args[1].getAsDouble();
			// The tag is forwarded as given; all three arguments are read before the readiness
			// check.
			String tag = args[2].getAsString();
			
			if (_context.getManager().isInitialised() && _context.getManager().service.leaderboards() != null)
			{
				_context.getManager().service.leaderboards().submitScore(leaderboardId, score, tag);
			}
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		
		return null;
	}

}
