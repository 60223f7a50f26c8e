/*
 * Native call that accepts the quest whose ID arrives as the first argument, and returns the
 * quests service's boolean result as an FREObject.
 */
package com.elsarix.extension.gameservices.functions.quests;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class QuestsAcceptFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			GameServicesContext gsContext = (GameServicesContext) context;

			// This default is returned when the manager is uninitialised or has no quests service.
			boolean r = false;
			if (gsContext.getManager().isInitialised() &&
					gsContext.getManager().service.quests() != null)
			{
				// The argument is only read inside the guard; a missing or non-string argument
				// throws here, and the catch then leaves result null.
				String questID = args[0].getAsString();
				r = gsContext.getManager().service.quests().accept( questID );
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
