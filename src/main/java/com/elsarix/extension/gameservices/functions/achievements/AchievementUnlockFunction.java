/*
 * Sends an achievement id to achievementUnlock on the achievements service when the manager is
 * initialised and the service exists; otherwise it does nothing and returns no value.
 */
package com.elsarix.extension.gameservices.functions.achievements;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class AchievementUnlockFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			GameServicesContext _context = (GameServicesContext) context;
			// The id is read first, so calling with no arguments throws and is handled by
			// Errors.handleException.
			String achievementId = args[0].getAsString();
			
			if (_context.getManager().isInitialised() && _context.getManager().service.achievements() != null)
			{
				_context.getManager().service.achievements().achievementUnlock(achievementId);
			}
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		
		return null;
	}

}
