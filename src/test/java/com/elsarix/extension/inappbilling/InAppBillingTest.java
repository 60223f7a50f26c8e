/*
 * Drives the in-app billing extension through a Host under Robolectric and checks the booleans,
 * strings and events its purchase functions give back. Each test builds a new Host in start and
 * disposes it in stop. stop also empties the static owned list on BillingClient, which is reached
 * by reflection, so purchases added by one test never reach the next. The purchase functions act
 * only after passKeyCheck; without it they answer false or "{}" and dispatch nothing. Purchases
 * reach the extension in two ways: as owned entries that the client reports, or as FREObjects
 * built by purchase whose transactionReceipt carries the token.
 */
package com.elsarix.extension.inappbilling;

import static com.elsarix.test.Host.integer;
import static com.elsarix.test.Host.number;
import static com.elsarix.test.Host.object;
import static com.elsarix.test.Host.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.adobe.fre.FREObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.elsarix.test.Host;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InAppBillingTest
{
    private Host host;

    @Before
    public void start() throws Exception
    {
        host = new Host( InAppBillingExtension.class );
    }

    @After
    public void stop() throws Exception
    {
        host.dispose();
        // Cleared after dispose because owned is static and outlives the Host, and
        // paidPurchaseIsListedAndFinished adds an entry to it.
        owned().clear();
    }

    /** The billing stand-in's account, which only a test fills: reached behind its back. */
    @SuppressWarnings("unchecked")
    private static List<Purchase> owned() throws Exception
    {
        // owned is a static field, so get is passed null; the unchecked cast assumes the list
        // holds only Purchase entries.
        Field field = BillingClient.class.getDeclaredField( "owned" );
        field.setAccessible( true );
        return (List<Purchase>)field.get( null );
    }

    /**
     * Tests that expect the purchase functions to act call this before their first call;
     * purchaseFunctionsAnswerNothingWithoutTheKey shows what happens when it is left out.
     */
    private void passKeyCheck()
    {
        ((InAppBillingContext)host.context).v = true;
    }

    /**
     * Builds every field that finishPurchase reads, and only the token varies. A token that
     * matches an owned purchase (tok7) finishes it, and any other token fails with ITEM_NOT_OWNED.
     */
    private static FREObject purchase( String token ) throws Exception
    {
        return object( "productId", string( "gold" ), "quantity", integer( 1 ),
                "transactionTimestamp", number( 1700000000000.0 ), "transactionId", string( "GPA.1" ),
                "transactionState", string( "transaction:purchased" ), "transactionReceipt", string( token ),
                "developerPayload", string( "" ), "signature", string( "sig" ), "originalMessage", string( "{}" ),
                "error", string( "" ), "errorCode", string( "" ), "cancelTimestamp", number( 0 ) );
    }

    @Test
    public void purchaseFunctionsAnswerNothingWithoutTheKey() throws Exception
    {
        assertFalse( host.callBool( "getPurchases", Host.bool( false ) ) );
        assertFalse( host.callBool( "restorePurchases" ) );
        assertFalse( host.callBool( "finishPurchase", purchase( "t1" ) ) );
        assertFalse( host.callBool( "isChangePurchaseSupported" ) );
        assertEquals( "{}", host.callString( "getPendingPurchases" ) );
        assertTrue( host.events.isEmpty() );
    }

    @Test
    public void finishingAnUnknownPurchaseFails() throws Exception
    {
        passKeyCheck();
        assertTrue( host.callBool( "finishPurchase", purchase( "unknown" ) ) );
        assertEquals( BillingClient.ITEM_NOT_OWNED, new JSONObject( host.levels( "purchase:finish:failed" ).get( 0 ) ).getInt( "errorCode" ) );
        assertTrue( host.levels( "purchase:finish:success" ).isEmpty() );
    }

    @Test
    public void finishingWithMissingDetailsFailsWithCode5() throws Exception
    {
        passKeyCheck();
        // With only productId set, the call returns null instead of a boolean, and the failure
        // comes as a purchase:finish:failed event with errorCode 5.
        assertNull( host.call( "finishPurchase", object( "productId", string( "gold" ) ) ) );
        assertEquals( 5, new JSONObject( host.levels( "purchase:finish:failed" ).get( 0 ) ).getInt( "errorCode" ) );
    }

    @Test
    public void paidPurchaseIsListedAndFinished() throws Exception
    {
        // Purchase takes the original JSON and its signature; in the listed purchase, orderId
        // GPA.7 becomes transactionId and purchaseToken tok7 becomes transactionReceipt.
        owned().add( new Purchase( "{\"orderId\":\"GPA.7\",\"productId\":\"gold\",\"purchaseToken\":\"tok7\",\"purchaseTime\":5}", "sig7" ) );
        passKeyCheck();

        assertTrue( host.callBool( "getPurchases", Host.bool( false ) ) );
        JSONObject listed = new JSONObject( host.levels( "purchases:updated" ).get( 0 ) ).getJSONArray( "purchases" ).getJSONObject( 0 );
        assertEquals( "tok7", listed.getString( "transactionReceipt" ) );
        assertEquals( "transaction:purchased", listed.getString( "transactionState" ) );
        assertTrue( host.callBool( "restorePurchases" ) );
        assertEquals( 1, new JSONObject( host.levels( "purchases:restore:success" ).get( 0 ) ).getJSONArray( "purchases" ).length() );
        JSONArray pending = new JSONObject( host.callString( "getPendingPurchases" ) ).getJSONArray( "purchases" );
        assertEquals( "GPA.7", pending.getJSONObject( 0 ).getString( "transactionId" ) );

        // Finishing by the same token dispatches one success, empties the pending list and
        // acknowledges the owned Purchase object itself.
        assertTrue( host.callBool( "finishPurchase", purchase( "tok7" ) ) );
        assertEquals( 1, host.levels( "purchase:finish:success" ).size() );
        assertEquals( 0, new JSONObject( host.callString( "getPendingPurchases" ) ).getJSONArray( "purchases" ).length() );
        assertTrue( owned().get( 0 ).isAcknowledged() );
    }
}
