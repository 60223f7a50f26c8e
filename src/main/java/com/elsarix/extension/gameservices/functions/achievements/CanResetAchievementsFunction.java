/*
 * Tells the caller whether achievements can be reset. It answers true only when _context.v is
 * true, the manager is initialised, the achievements service exists and that service's
 * canResetAchievements() returns true.
 */
package com.elsarix.extension.gameservices.functions.achievements;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class CanResetAchievementsFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		
		try
		{	
			GameServicesContext _context = (GameServicesContext) context;
			// _context.v is tested first, so when it is false the manager and service are never
			// touched and the answer is false.
			boolean allowResetInReleaseBuild = _context.v;
			result = FREObject.newObject(
					(allowResetInReleaseBuild && _context.getManager().isInitialised() && _context.getManager().service.achievements() != null) ? 
							_context.getManager().service.achievements().canResetAchievements() : false);
		}
		catch (Exception e)
		{
			// This uses the overload that receives only the exception, not the context.
			Errors.handleException(e);
		}
	
		return result;
	}

}
