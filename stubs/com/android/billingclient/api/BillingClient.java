// Stand-in for the Google Play Billing client (com.android.billingclient), whose library and store this machine lack.
package com.android.billingclient.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * The store of this machine, which answers unpaid: the account owns no purchase, so a query
 * lists none and a purchase it does not own cannot be acknowledged. Answers come on the main
 * looper, after the call has returned.
 */
public class BillingClient
{
    public static final int OK = 0;
    public static final int SERVICE_DISCONNECTED = -1;
    public static final int FEATURE_NOT_SUPPORTED = -2;
    public static final int ITEM_NOT_OWNED = 8;

    public static final String SUBSCRIPTIONS_UPDATE = "subscriptionsUpdate";

    public interface StateListener
    {
        void onSetupFinished( int responseCode, String debugMessage );
    }

    public interface PurchasesListener
    {
        void onPurchasesResponse( int responseCode, String debugMessage, List<Purchase> purchases );
    }

    public interface ResponseListener
    {
        void onResponse( int responseCode, String debugMessage );
    }

    /** The purchases that the account owns: none. */
    private static final List<Purchase> owned = new ArrayList<Purchase>();

    private final Handler handler = new Handler( Looper.getMainLooper() );
    private boolean ready = false;

    public void startConnection( final StateListener listener )
    {
        handler.post( new Runnable()
        {
            public void run()
            {
                ready = true;
                listener.onSetupFinished( OK, "" );
            }
        } );
    }

    public boolean isReady()
    {
        return ready;
    }

    public void endConnection()
    {
        ready = false;
    }

    /** This store has no optional feature. */
    public int isFeatureSupported( String feature )
    {
        return ready ? FEATURE_NOT_SUPPORTED : SERVICE_DISCONNECTED;
    }

    public void queryPurchases( final PurchasesListener listener )
    {
        handler.post( new Runnable()
        {
            public void run()
            {
                if (!ready)
                {
                    listener.onPurchasesResponse( SERVICE_DISCONNECTED, "Not connected", new ArrayList<Purchase>() );
                    return;
                }
                synchronized (owned)
                {
                    listener.onPurchasesResponse( OK, "", new ArrayList<Purchase>( owned ) );
                }
            }
        } );
    }

    public void acknowledgePurchase( final String purchaseToken, final ResponseListener listener )
    {
        handler.post( new Runnable()
        {
            public void run()
            {
                if (!ready)
                {
                    listener.onResponse( SERVICE_DISCONNECTED, "Not connected" );
                    return;
                }
                synchronized (owned)
                {
                    for (Purchase purchase : owned)
                    {
                        if (purchase.getPurchaseToken().equals( purchaseToken ))
                        {
                            purchase.acknowledged = true;
                            listener.onResponse( OK, "" );
                            return;
                        }
                    }
                }
                listener.onResponse( ITEM_NOT_OWNED, "The account does not own this purchase" );
            }
        } );
    }
}
