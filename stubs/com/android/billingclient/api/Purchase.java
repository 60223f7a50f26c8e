// Stand-in for the Google Play Billing client (com.android.billingclient), whose library and store this machine lack.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it: its JSON text, signed, and whether it was acknowledged.
 */
public class Purchase
{
    public static final int PURCHASED = 1;
    public static final int PENDING = 2;

    private final String originalJson;
    private final String signature;
    private final JSONObject json;
    boolean acknowledged;

    public Purchase( String originalJson, String signature ) throws JSONException
    {
        this.originalJson = originalJson;
        this.signature = signature;
        this.json = new JSONObject( originalJson );
        this.acknowledged = json.optBoolean( "acknowledged" );
    }

    public String getOrderId()            { return json.optString( "orderId" ); }
    public String getProductId()          { return json.optString( "productId" ); }
    public String getPurchaseToken()      { return json.optString( "purchaseToken" ); }
    public String getDeveloperPayload()   { return json.optString( "developerPayload" ); }
    public long getPurchaseTime()         { return json.optLong( "purchaseTime" ); }
    public int getQuantity()              { return json.optInt( "quantity", 1 ); }
    public int getPurchaseState()         { return json.optInt( "purchaseState", PURCHASED ); }
    public boolean isAcknowledged()       { return acknowledged; }
    public String getOriginalJson()       { return originalJson; }
    public String getSignature()          { return signature; }
}
