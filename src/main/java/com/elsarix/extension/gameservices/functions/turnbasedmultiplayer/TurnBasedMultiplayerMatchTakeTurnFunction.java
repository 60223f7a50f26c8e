/*
 * Native function that submits a turn. It takes matchId and the data bytes from the first argument
 * and an optional next participant id from the second. It passes all three to the service's
 * takeTurn only when the manager is initialised and the service exists. Any exception goes to
 * Errors.handleException, and the call returns null.
 */
package com.elsarix.extension.gameservices.functions.turnbasedmultiplayer;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class TurnBasedMultiplayerMatchTakeTurnFunction
		implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			GameServicesContext extContext = (GameServicesContext) context;

			String matchId = args[0].getProperty( "matchId" ).getAsString()	;
			byte[] data = GetObjectAsByteArray( (FREByteArray) args[0].getProperty( "data" ) );
			String nextId;
			// A null second argument leaves the next participant id null when it is passed to
			// takeTurn.
			if (args[1] != null)
			{
				nextId = args[1].getProperty( "participantId" ).getAsString();
			}
			else
			{
				nextId = null;
			}

			if (extContext.getManager().isInitialised() && extContext.getManager().service.turnBasedMultiplayer() != null)
			{
				extContext.getManager().service.turnBasedMultiplayer().takeTurn( matchId, data, nextId );
			}
		}
		catch (Exception e)
		{
			Errors.handleException( context, e );
		}
		
		return null;
	}

	/**
	 * Internal conversion
	 */
	public static byte[] GetObjectAsByteArray( FREByteArray info )
			throws Exception
	{
		info.acquire();

		// The bytes are copied into a fresh array while the byte array is acquired, so the copy
		// stays usable after release.
		byte[] bytes = new byte[(int) info.getLength()];
		info.getBytes().get( bytes );

		info.release();

		return bytes;
	}

}
