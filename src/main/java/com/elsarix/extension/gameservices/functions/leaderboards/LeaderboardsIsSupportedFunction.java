/*
 * Tells the caller whether leaderboards are supported. The answer is false when the manager isn't
 * initialised or has no leaderboards service; otherwise the service's isSupported() answers,
 * wrapped as a boolean FREObject.
 */
package com.elsarix.extension.gameservices.functions.leaderboards;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class LeaderboardsIsSupportedFunction implements FREFunction
{
	public static String TAG = "LeaderboardsIsSupportedFunction";
	
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		
		try
		{
			GameServicesContext _context = (GameServicesContext) context;
			result = FREObject.newObject(_context.getManager().isInitialised() && _context.getManager().service.leaderboards() != null ? _context.getManager().service.leaderboards().isSupported() : false);
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		
		// This stays null when an exception is caught, so callers can get null as well as true or
		// false.
		return result;
	}

}
