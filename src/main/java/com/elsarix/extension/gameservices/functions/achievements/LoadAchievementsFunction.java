/*
 * Requests an achievements load from the service, passing along the caller's reload flag, once the
 * manager is initialised and the service exists; results aren't returned here.
 */
package com.elsarix.extension.gameservices.functions.achievements;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class LoadAchievementsFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			GameServicesContext _context = (GameServicesContext) context;
			// The flag is read into a boxed Boolean and handed on unchanged; a missing argument
			// throws before the readiness check.
			Boolean reload = args[0].getAsBool();
			
			if (_context.getManager().isInitialised() && _context.getManager().service.achievements() != null)
			{
				_context.getManager().service.achievements().loadAchievements(reload);
			}
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		
		return null;
	}

}
