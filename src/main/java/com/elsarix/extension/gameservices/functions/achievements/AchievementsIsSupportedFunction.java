/*
 * Answers whether achievements are supported. The answer is false when the manager isn't
 * initialised or has no achievements service; otherwise it is that service's isSupported() result,
 * wrapped as a boolean FREObject.
 */
package com.elsarix.extension.gameservices.functions.achievements;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class AchievementsIsSupportedFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		
		try
		{
			GameServicesContext _context = (GameServicesContext) context;
			result = FREObject.newObject(_context.getManager().isInitialised() && _context.getManager().service.achievements() != null ? _context.getManager().service.achievements().isSupported() : false);
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		
		// This stays null if anything in the try throws, such as the context cast, so the caller
		// then receives null rather than false.
		return result;
	}

}
