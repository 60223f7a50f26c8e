/*
 * Asks the auth utility to clear the given token and returns its boolean outcome. The result is
 * false whenever _context.v is false, the manager isn't initialised or there is no auth utility.
 */
package com.elsarix.extension.gameservices.functions.auth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class AuthUtil_ClearTokenFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		
		try
		{
			GameServicesContext _context = (GameServicesContext) context;
			boolean r = false;
			// When _context.v is false, args[0] is never read, so a call without arguments still
			// returns false rather than throwing.
			if ( _context.v ) 
			{		
				String token = args[0].getAsString();
				if (_context.getManager().isInitialised() && _context.getManager().service.authUtil() != null)
				{
					r = _context.getManager().service.authUtil().clearToken( token );
				}
				
			}
			result = FREObject.newObject(r);
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		
		// This is null instead of false if any step above throws.
		return result;
	}

}
