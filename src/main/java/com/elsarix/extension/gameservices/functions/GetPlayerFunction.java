/*
 * Returns the manager's current player, converted by Player.toFREObject. Null comes back both when
 * no player is held and when the cast, lookup or conversion throws.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.objects.Player;
import com.elsarix.extension.gameservices.utils.Errors;

public class GetPlayerFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext c, FREObject[] args )
	{
		FREObject returnObject = null;
		try
		{
			GameServicesContext context = (GameServicesContext) c;
			Player player = context.getManager().getPlayer();
			// Having no player is not treated as an error: null goes back without calling the
			// error handler.
			if (player != null)
				returnObject = Player.toFREObject( player );
		}
		catch (Exception e)
		{
			Errors.handleException( c, e );
		}
		return returnObject;
	}
}
