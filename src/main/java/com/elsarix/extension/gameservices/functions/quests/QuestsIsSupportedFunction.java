/*
 * Native call that reports whether the quests service is supported, as a boolean FREObject.
 */
package com.elsarix.extension.gameservices.functions.quests;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class QuestsIsSupportedFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			GameServicesContext gsContext = (GameServicesContext) context;

			// Reports false without calling quests() when the manager is uninitialised; otherwise
			// quests() is called twice, once for the null check and once for isSupported().
			result = FREObject.newObject(gsContext.getManager().isInitialised() &&
												 gsContext.getManager().service.quests() != null ?
												 gsContext.getManager().service.quests()
														  .isSupported() : false);
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		return result;
	}


}
