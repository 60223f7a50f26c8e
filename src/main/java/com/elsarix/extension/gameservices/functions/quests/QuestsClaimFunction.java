/*
 * Native call that claims a quest milestone: it passes the quest ID and milestone ID from the
 * first two arguments to the quests service and returns its boolean result.
 */
package com.elsarix.extension.gameservices.functions.quests;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class QuestsClaimFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			GameServicesContext gsContext = (GameServicesContext) context;

			// This stays false when the guard fails, and neither argument is then read.
			boolean r = false;
			if (gsContext.getManager().isInitialised() &&
					gsContext.getManager().service.quests() != null)
			{
				// Both arguments must be strings; with fewer than two arguments the call throws,
				// and the catch turns that into a null result instead of false.
				String questID     = args[0].getAsString();
				String milestoneID = args[1].getAsString();
				r = gsContext.getManager().service.quests().claim( questID, milestoneID );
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
