/*
 * Returns the static IMPLEMENTATION value of GameServicesContext as an FREObject, without touching
 * the manager.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class ImplementationFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext c, FREObject[] args )
	{
		FREObject returnObject = null;
		try
		{
			returnObject = FREObject.newObject( GameServicesContext.IMPLEMENTATION );
		}
		catch (FREWrongThreadException e)
		{
			// Only FREWrongThreadException is caught here, which FREObject creation raises when
			// called off the runtime's thread; in that case null is returned.
			Errors.handleException( c, e );
		}
		return returnObject;
	}
}
