/*
 * Returns the static GameServicesContext.VERSION value as an FREObject, without needing the
 * manager.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class VersionFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext c, FREObject[] args )
	{
		FREObject returnObject = null;
		try
		{
			returnObject = FREObject.newObject( GameServicesContext.VERSION );
		}
		catch (FREWrongThreadException e)
		{
			// Only a wrong-thread failure from FREObject creation is caught, and null is then
			// returned to the runtime.
			Errors.handleException( c, e );
		}
		return returnObject;
	}
}
