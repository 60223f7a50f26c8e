/*
 * Reports the static GameServicesManager.isSupported value, so it needs neither a context cast nor
 * a manager instance.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.gameservices.services.GameServicesManager;
import com.elsarix.extension.gameservices.utils.Errors;

public class IsSupportedFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext c, FREObject[] args )
	{
		FREObject returnObject = null;
		try
		{
			returnObject = FREObject.newObject( GameServicesManager.isSupported() );
		}
		catch (FREWrongThreadException e)
		{
			// Only a wrong-thread failure from FREObject creation is caught here, and the function
			// then returns null.
			Errors.handleException( c, e );
		}
		return returnObject;
	}
}
