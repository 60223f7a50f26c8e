/*
 * Reports whether the auth utility is supported. It yields false unless _context.v is true, the
 * manager is initialised and authUtil() exists, in which case the utility's own isSupported()
 * decides.
 */
package com.elsarix.extension.gameservices.functions.auth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class AuthUtil_IsSupportedFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		
		try
		{
			GameServicesContext _context = (GameServicesContext) context;
			result = FREObject.newObject(_context.v && _context.getManager().isInitialised() && _context.getManager().service.authUtil() != null ? _context.getManager().service.authUtil().isSupported() : false);
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		
		// This remains null if the cast or any call throws.
		return result;
	}

}
