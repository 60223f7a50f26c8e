/*
 * Forwards an achievement id from the caller to achievementReveal on the manager's achievements
 * service. It only does so once the manager is initialised and that service exists, and it returns
 * no value.
 */
package com.elsarix.extension.gameservices.functions.achievements;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class AchievementRevealFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			GameServicesContext _context = (GameServicesContext) context;
			String achievementId = args[0].getAsString();
			
			// The && chain short-circuits, so service is never read until isInitialised() passes;
			// if either check fails, the request is skipped without any error.
			if (_context.getManager().isInitialised() && _context.getManager().service.achievements() != null)
			{
				_context.getManager().service.achievements().achievementReveal(achievementId);
			}
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		
		return null;
	}

}
