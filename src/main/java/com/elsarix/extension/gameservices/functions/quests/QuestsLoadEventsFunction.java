/*
 * Native call that loads quest events, taking a force-reload flag from the first argument and
 * returning the quests service's boolean result.
 */
package com.elsarix.extension.gameservices.functions.quests;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class QuestsLoadEventsFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			GameServicesContext gsContext = (GameServicesContext) context;

			// This stays false when the guard fails, and args is then never touched.
			boolean r = false;
			if (gsContext.getManager().isInitialised() &&
					gsContext.getManager().service.quests() != null)
			{
				// The argument must be an ActionScript Boolean; getAsBool throws on other types,
				// and the catch turns that into a null result.
				boolean forceReload = args[0].getAsBool();
				r = gsContext.getManager().service.quests().loadEvents( forceReload );
			}
			result = FREObject.newObject( r );
		}
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		return result;
	}


}
