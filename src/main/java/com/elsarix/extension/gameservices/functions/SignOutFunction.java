/*
 * Calls the manager's signOut and returns its value wrapped in an FREObject. If the cast, the call
 * or the wrapping throws, the error handler runs and null is returned.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class SignOutFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext c, FREObject[] args )
	{
		FREObject returnObject = null;
		try
		{
			GameServicesContext context = (GameServicesContext) c;
			returnObject = FREObject.newObject( context.getManager().signOut() );
		}
		catch (Exception e)
		{
			Errors.handleException( c, e );
		}
		return returnObject;
	}
}
