/*
 * Asks the manager whether the service named by the first argument is supported, and returns its
 * answer as an FREObject.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class IsServiceSupportedFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext c, FREObject[] args )
	{
		FREObject returnObject = null;
		try
		{
			GameServicesContext context = (GameServicesContext) c;
			// args[0] must be an FREObject holding a string; a missing or non-string argument
			// throws, and null is returned.
			String serviceName = args[0].getAsString();
			returnObject = FREObject.newObject( context.getManager().isServiceSupported( serviceName ) );
		}
		catch (Exception e)
		{
			Errors.handleException( c, e );
		}
		return returnObject;
	}
}
