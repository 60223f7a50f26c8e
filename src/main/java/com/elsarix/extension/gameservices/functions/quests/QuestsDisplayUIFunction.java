/*
 * Native call that asks the quests service to show its UI and returns that call's boolean result,
 * or false when the service is not available.
 */
package com.elsarix.extension.gameservices.functions.quests;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class QuestsDisplayUIFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			GameServicesContext gsContext = (GameServicesContext) context;

			result = FREObject.newObject(gsContext.getManager().isInitialised() &&
												 gsContext.getManager().service.quests() != null ?
												 gsContext.getManager().service.quests()
														  .displayUI() : false);
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		// A null here means an exception was reported through Errors.handleException.
		return result;
	}


}
