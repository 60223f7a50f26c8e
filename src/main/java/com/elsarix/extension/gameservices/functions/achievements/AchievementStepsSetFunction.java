/*
 * Hands an achievement id and a step count to achievementStepsSet on the achievements service,
 * once the manager is initialised and that service exists; it returns no value.
 */
package com.elsarix.extension.gameservices.functions.achievements;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class AchievementStepsSetFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			GameServicesContext _context = (GameServicesContext) context;
			String achievementId = args[0].getAsString();
			// There is no range check here, so zero or negative counts reach the service exactly
			// as given.
			int numSteps = args[1].getAsInt();
			
			if (_context.getManager().isInitialised() && _context.getManager().service.achievements() != null)
			{
				_context.getManager().service.achievements().achievementStepsSet(achievementId, numSteps);
			}
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		
		return null;
	}

}
