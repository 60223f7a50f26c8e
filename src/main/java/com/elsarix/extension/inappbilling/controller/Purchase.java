/*
 * Holds one purchase's fields and turns them into a JSONObject whose keys match the field names.
 */
package com.elsarix.extension.inappbilling.controller;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the ActionScript side sees it: FinishPurchaseFunction builds one from an object's
 * properties, and the service builds one from each purchase the store reports.
 */
public class Purchase
{
	/**
	 * Values for transactionState.
	 */
	public static final String STATE_PURCHASED	= "transaction:purchased";
	public static final String STATE_PENDING	= "transaction:pending";

	public String	productId;
	public int		quantity;
	public long		transactionTimestamp;
	public String	transactionId;
	public String	transactionState;
	public String	transactionReceipt;
	public String	developerPayload;
	public String	signature;
	public String	originalMessage;
	public String	error;
	public String	errorCode;
	public long		cancelTimestamp;


	/**
	 * The int and long fields are always written, zero included. JSONObject.put with a null value
	 * removes the key, so unset String fields are absent from the output rather than null.
	 */
	public JSONObject toJSONObject() throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put( "productId", productId );
		json.put( "quantity", quantity );
		json.put( "transactionTimestamp", transactionTimestamp );
		json.put( "transactionId", transactionId );
		json.put( "transactionState", transactionState );
		json.put( "transactionReceipt", transactionReceipt );
		json.put( "developerPayload", developerPayload );
		json.put( "signature", signature );
		json.put( "originalMessage", originalMessage );
		json.put( "error", error );
		json.put( "errorCode", errorCode );
		json.put( "cancelTimestamp", cancelTimestamp );
		return json;
	}

}
