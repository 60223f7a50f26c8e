/*
 * Native call that starts recording through the recording service and returns its boolean result
 * as an FREObject.
 */
package com.elsarix.extension.gameservices.functions.recording;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class StartFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			GameServicesContext gsContext = (GameServicesContext) context;

			// Gives false without calling start() when gsContext.v is false or the manager is not
			// initialised; the checks run in that order.
			result = FREObject.newObject(gsContext.v &&
												 gsContext.getManager().isInitialised() ?
												 gsContext.getManager().service.recording()
														  .start() : false);
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		return result;
	}


}
