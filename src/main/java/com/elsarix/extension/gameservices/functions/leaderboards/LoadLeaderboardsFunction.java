/*
 * Asks the leaderboards service to load leaderboards, forwarding the caller's reload flag, once
 * the manager is initialised and the service exists. Nothing is returned to the caller here.
 */
package com.elsarix.extension.gameservices.functions.leaderboards;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class LoadLeaderboardsFunction implements FREFunction
{
	public static String TAG = "LoadLeaderboardsFunction";
	
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			GameServicesContext _context = (GameServicesContext) context;
			// The flag comes from the first argument; if it is missing or not a boolean, the read
			// throws and Errors.handleException receives it.
			Boolean reload = args[0].getAsBool();
			
			if (_context.getManager().isInitialised() && _context.getManager().service.leaderboards() != null)
			{
				_context.getManager().service.leaderboards().loadLeaderboards(reload);
			}
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		
		return null;
	}

}
