/*
 * Native call that reports whether recording is supported; it returns false unless gsContext.v is
 * true and the manager is initialised.
 */
package com.elsarix.extension.gameservices.functions.recording;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class IsSupportedFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			GameServicesContext gsContext = (GameServicesContext) context;

			// Any exception thrown here, including one from recording(), goes to
			// Errors.handleException and leaves result null.
			result = FREObject.newObject(gsContext.v &&
												 gsContext.getManager().isInitialised() ?
												 gsContext.getManager().service.recording()
														  .isSupported() : false);
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		return result;
	}


}
