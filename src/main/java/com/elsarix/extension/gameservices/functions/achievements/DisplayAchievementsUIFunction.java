/*
 * Opens the achievements UI through the achievements service when the manager is initialised and
 * the service exists; it takes no arguments and returns no value.
 */
package com.elsarix.extension.gameservices.functions.achievements;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class DisplayAchievementsUIFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			GameServicesContext _context = (GameServicesContext) context;
			
			// When either check fails, nothing is shown and the caller gets no signal of it.
			if (_context.getManager().isInitialised() && _context.getManager().service.achievements() != null)
			{
				_context.getManager().service.achievements().displayAchievementsUI();
			}
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		
		return null;
	}

}
