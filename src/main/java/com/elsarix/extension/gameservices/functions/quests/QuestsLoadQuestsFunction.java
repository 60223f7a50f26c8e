/*
 * Native call that loads quests with a force-reload flag taken from the first argument, returning
 * the quests service's boolean result as an FREObject.
 */
package com.elsarix.extension.gameservices.functions.quests;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class QuestsLoadQuestsFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			GameServicesContext gsContext = (GameServicesContext) context;

			// This stays false when the manager is uninitialised or has no quests service, and the
			// argument is then never read.
			boolean r = false;
			if (gsContext.getManager().isInitialised() &&
					gsContext.getManager().service.quests() != null)
			{
				// A non-Boolean or missing first argument throws here, so the caller gets null
				// rather than false.
				boolean forceReload = args[0].getAsBool();
				r = gsContext.getManager().service.quests().loadQuests( forceReload );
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
