/*
 * Calls loadInvites on the manager's service only when the manager reports it is initialised. It
 * always returns null, whether the load ran, was skipped or failed.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class MultiplayerLoadInvitesFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext c, FREObject[] args )
	{
		try
		{
			GameServicesContext context = (GameServicesContext) c;
			if (context.getManager().isInitialised())
			{
				context.getManager().service.loadInvites();
			}
		}
		catch (Exception e)
		{
			Errors.handleException( c, e );
		}
		return null;
	}
	
}
