/*
 * Passes an action message string to the auth utility's getToken and returns the boolean it gives
 * back, not a token. The result is false when _context.v is false, the manager isn't initialised
 * or the auth utility is absent.
 */
package com.elsarix.extension.gameservices.functions.auth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class AuthUtil_GetTokenFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		
		try
		{
			GameServicesContext _context = (GameServicesContext) context;
			boolean r = false;
			// Reading args[0] inside this branch means the argument only matters when _context.v
			// is true.
			if ( _context.v ) 
			{	
				String actionMessage = args[0].getAsString();
				
				if (_context.getManager().isInitialised() && _context.getManager().service.authUtil() != null)
				{
					r = _context.getManager().service.authUtil().getToken( actionMessage );
				}
				
			}
			result = FREObject.newObject(r);
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		
		return result;
	}

}
