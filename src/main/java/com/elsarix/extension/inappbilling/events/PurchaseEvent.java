/*
 * Builds the JSON strings that go out as event data.
 */
package com.elsarix.extension.inappbilling.events;

import org.json.JSONArray;
import org.json.JSONObject;

public class PurchaseEvent
{

	/**
	 * The purchases with a result code and message: {"purchases":[...],"errorCode":0,"error":""}.
	 * Returns "{}" if building fails.
	 */
	public static String formatPurchasesForEvent( JSONArray purchases, int code, String message )
	{
		try
		{
			JSONObject json = new JSONObject();
			// A null array or message leaves its key out, because put with null removes the key.
			json.put( "purchases", purchases );
			json.put( "errorCode", code );
			json.put( "error", message );
			return json.toString();
		}
		catch (Exception e)
		{
		}
		return "{}";
	}


	/**
	 * Gives {"error":...,"errorCode":...}, with no error key when error is null, or "{}" if
	 * building throws.
	 */
	public static String formatErrorForEvent( int code, String error )
	{
		try
		{
			JSONObject json = new JSONObject();
			json.put( "error", error );
			json.put( "errorCode", code );
			return json.toString();
		}
		catch (Exception e)
		{
		}
		return "{}";
	}

}
