/*
 * Turns a list of players into one JSON string, {"players":[...]}, with each entry built by that
 * Player's own toJSONObject; two players give an array of two objects in list order.
 */
package com.elsarix.extension.gameservices.events;

import com.elsarix.extension.gameservices.objects.Player;
import com.elsarix.extension.gameservices.utils.Errors;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayersEvent
{

	public static String formatPlayersForEvent( List<Player> players )
	{
		try
		{
			JSONObject data = new JSONObject();
			JSONArray jsonArray = new JSONArray();

			for (int i = 0; i < players.size(); i++)
			{
				jsonArray.put( players.get( i ).toJSONObject() );
			}

			data.put( "players", jsonArray );

			return data.toString();
		}
		catch (Exception e)
		{
			// A null list or a player whose conversion throws ends up here; the null context means
			// the error is only printed, and the caller gets an empty string, not partial JSON.
			Errors.handleException( null, e );
		}

		return "";
	}

}
