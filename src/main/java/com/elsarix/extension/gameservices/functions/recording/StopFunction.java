/*
 * Native call that stops recording through the recording service and returns its boolean result.
 */
package com.elsarix.extension.gameservices.functions.recording;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class StopFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			GameServicesContext gsContext = (GameServicesContext) context;

			// Short-circuits to false when gsContext.v is false, and checks isInitialised() only
			// after v passes.
			result = FREObject.newObject(gsContext.v &&
												 gsContext.getManager().isInitialised() ?
												 gsContext.getManager().service.recording()
														  .stop() : false);
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		// This is null when an exception was caught, and false when a guard failed.
		return result;
	}


}
