/*
 * Native function that asks the turn-based multiplayer service to start a rematch of the match
 * whose id is in the first argument's matchId property. It acts only when the manager is
 * initialised and that service exists, and it returns null in every case.
 */
package com.elsarix.extension.gameservices.functions.turnbasedmultiplayer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class TurnBasedMultiplayerMatchRematchFunction
		implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			GameServicesContext extContext = (GameServicesContext) context;

			String matchId = args[0].getProperty( "matchId" ).getAsString()	;

			// Test extension state
			//
			if (extContext.getManager().isInitialised() && extContext.getManager().service.turnBasedMultiplayer() != null)
			{
				extContext.getManager().service.turnBasedMultiplayer().rematch( matchId );
			}
		}
		catch (Exception e)
		{
			// Any failure, such as a missing argument or property, goes to Errors.handleException
			// instead of reaching the caller.
			Errors.handleException( context, e );
		}
		
		return null;
	}

}
