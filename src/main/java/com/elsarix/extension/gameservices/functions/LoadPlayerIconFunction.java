/*
 * Rebuilds a Player from the first argument and asks the manager to load that player's icon.
 * Whether the request succeeded is returned as a boolean FREObject.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.objects.Player;
import com.elsarix.extension.gameservices.utils.Errors;

public class LoadPlayerIconFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext c, FREObject[] args )
	{
		FREObject returnObject = null;
		try
		{
			GameServicesContext context = (GameServicesContext) c;
			Player player = Player.fromFREObject( args[0] );
			boolean success = false;
			// If Player.fromFREObject yields null, the manager is not called and false is
			// returned; an exception returns null instead.
			if (player != null)
			{
				success = context.getManager().loadPlayerIcon( player );
			}
			returnObject = FREObject.newObject( success );
		}
		catch (Exception e)
		{
			Errors.handleException( c, e );
		}
		return returnObject;
	}
}
