/*
 * Passes the promptUser flag from the first argument to the manager's signIn, and returns the
 * result as a boolean FREObject.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class SignInFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext c, FREObject[] args )
	{
		FREObject returnObject = null;
		try
		{
			GameServicesContext context = (GameServicesContext) c;
			boolean success = false;
			// When context.v is false, signIn is skipped and false is returned. A missing or
			// non-boolean argument throws, so null is returned instead.
			if (context.v)
			{
				
				boolean promptUser = args[0].getAsBool();
				success = context.getManager().signIn( promptUser );
				
			}
			returnObject = FREObject.newObject( success );
		}
		catch (Exception e)
		{
			Errors.handleException( c, e );
		}
		return returnObject;
	}
}
