/*
 * Native call that asks the recording service to check availability and returns its boolean
 * result, or false when gsContext.v is false or the manager is uninitialised.
 */
package com.elsarix.extension.gameservices.functions.recording;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class CheckAvailabilityFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			GameServicesContext gsContext = (GameServicesContext) context;

			// gsContext.v is tested first, so when it is false the manager is never touched.
			result = FREObject.newObject(gsContext.v &&
												 gsContext.getManager().isInitialised() ?
												 gsContext.getManager().service.recording()
														  .checkAvailability() : false);
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		return result;
	}


}
