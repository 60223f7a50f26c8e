/*
 * Resets achievements through the service only when _context.v is true, the manager is initialised
 * and the achievements service exists; in every other case it does nothing and returns no value.
 */
package com.elsarix.extension.gameservices.functions.achievements;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class ResetAchievementsFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			GameServicesContext _context = (GameServicesContext) context;
			boolean allowResetInReleaseBuild = _context.v;
			if (allowResetInReleaseBuild && _context.getManager().isInitialised() && _context.getManager().service.achievements() != null)
			{
				_context.getManager().service.achievements().resetAchievements();
			}
		}
		catch (Exception e)
		{
			// As in the reset query, this passes only the exception to Errors, without the
			// context.
			Errors.handleException(e);
		}
	
		return null;
	}

}
