/*
 * Native call that increments a quest event by an amount; the event ID and amount come from the
 * first two arguments, and the quests service's boolean result is returned.
 */
package com.elsarix.extension.gameservices.functions.quests;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class QuestsIncrementEventFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			GameServicesContext gsContext = (GameServicesContext) context;

			boolean r = false;
			if (gsContext.getManager().isInitialised() &&
					gsContext.getManager().service.quests() != null)
			{
				String eventID = args[0].getAsString();
				// The amount is read as an int from the second argument, so args ("kills", 3)
				// calls incrementEvent("kills", 3); a non-numeric value throws and leaves result
				// null.
				int amount = args[1].getAsInt();
				r = gsContext.getManager().service.quests().incrementEvent( eventID, amount );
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
