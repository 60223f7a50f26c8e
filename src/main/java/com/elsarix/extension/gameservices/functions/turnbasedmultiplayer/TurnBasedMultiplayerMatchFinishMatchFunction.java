/*
 * Finishes a turn-based match from two arguments: args[0] is the match object whose matchId,
 * status, turnStatus and data ByteArray are read, and args[1] is an array of participant results
 * converted one by one. Everything is read and converted before the initialised and service
 * checks, then handed to finishMatch; null is always returned.
 */
package com.elsarix.extension.gameservices.functions.turnbasedmultiplayer;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.objects.ParticipantResult;
import com.elsarix.extension.gameservices.utils.Errors;

import java.util.ArrayList;
import java.util.List;

public class TurnBasedMultiplayerMatchFinishMatchFunction implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try {
			GameServicesContext ctx = (GameServicesContext) context;

			String matchId = args[0].getProperty("matchId").getAsString();
			int status = args[0].getProperty("status").getAsInt();
			int turnStatus = args[0].getProperty("turnStatus").getAsInt();
			byte[] data = GetObjectAsByteArray((FREByteArray) args[0].getProperty("data"));
			List<ParticipantResult> results = new ArrayList<>();
			FREArray o = (FREArray) args[1];
			// Keeps the array's order, so results element i comes from o element i; an empty array
			// yields an empty list.
			for (int i = 0; i < o.getLength(); ++i) {
				ParticipantResult result = ParticipantResult.fromFREObject(o.getObjectAt(i));
				results.add(result);
			}

			if (ctx.getManager().isInitialised()) {
				if (ctx.getManager().service.turnBasedMultiplayer() != null) {
					ctx.getManager().service.turnBasedMultiplayer().finishMatch(
						matchId,
						status,
						turnStatus,
						data,
						results
					);
				}
			}
		}
		catch (Exception e) {
			Errors.handleException(context, e);
		}

		return null;
	}

	/**
	 * Copies an AIR ByteArray into a new Java array: acquire is needed before getLength and
	 * getBytes, and the copy must finish before release because the buffer is only valid while
	 * acquired; a 4-byte ByteArray gives a byte[4] filled by the bulk get.
	 */
	public static byte[] GetObjectAsByteArray( FREByteArray object ) throws Exception
	{
		object.acquire();
		byte[] outValue = new byte[(int) object.getLength()];
		object.getBytes().get(outValue);
		object.release();
		return outValue;
	}
}
