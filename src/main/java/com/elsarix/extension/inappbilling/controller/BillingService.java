/*
 * Drives every store request through execute, which runs it at once when the client is ready or
 * after startConnection reports; a failed connection and a failed request both go to the same
 * failure helpers and events. getPurchases refills _pending from a successful query,
 * finishPurchase removes a token once the store confirms the acknowledgement, and
 * getPendingPurchases reads _pending synchronously. In-app updates go to an InAppUpdates created
 * on first use, which also receives activity results forwarded here.
 */
package com.elsarix.extension.inappbilling.controller;

import android.content.Intent;
import android.os.Build;

import com.android.billingclient.api.BillingClient;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.inappbilling.events.InAppBillingEvent;
import com.elsarix.extension.inappbilling.events.PurchaseEvent;
import com.elsarix.extension.inappbilling.utils.Errors;
import com.elsarix.extension.inappbilling.utils.Logger;

import org.json.JSONArray;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The purchases on Google Play Billing. The client connects on first use; each request answers
 * later with an event. The purchases that the store reported and that are not finished yet, by
 * purchase token, are the pending purchases.
 */
public class BillingService
{

	public static final String TAG = "BillingService";

	private IExtensionContext	_extContext;

	private BillingClient		_client;

	/**
	 * Created by the first inAppUpdates() call; until then onActivityResult forwards nothing.
	 */
	private InAppUpdates		_inAppUpdates = null;

	/**
	 * Keyed by purchase token. LinkedHashMap keeps the order the last query returned, so
	 * getPendingPurchases lists purchases in that order.
	 */
	private final Map<String, com.android.billingclient.api.Purchase> _pending = new LinkedHashMap<String, com.android.billingclient.api.Purchase>();


	/**
	 * The continuation run with the connection result: OK means the client can be used, and any
	 * other code is passed on as the failure.
	 */
	private interface Request
	{
		void run( int responseCode, String debugMessage );
	}


	public BillingService( IExtensionContext extContext )
	{
		_extContext = extContext;
		_client = new BillingClient();
	}


	/**
	 * Runs the request once the client is connected, with the connection's response code.
	 */
	private void execute( final Request request )
	{
		// When already connected, the request runs synchronously on the caller's thread with OK
		// and an empty message; otherwise it runs later from the setup callback.
		if (_client.isReady())
		{
			request.run( BillingClient.OK, "" );
			return;
		}
		_client.startConnection( new BillingClient.StateListener()
		{
			@Override
			public void onSetupFinished( int responseCode, String debugMessage )
			{
				request.run( responseCode, debugMessage );
			}
		} );
	}


	//
	//	PURCHASES
	//

	/**
	 * Queries the purchases that the account owns; they come as PURCHASES_UPDATED, or as
	 * RESTORE_SUCCESS when restoring.
	 */
	public boolean getPurchases( final boolean restoring )
	{
		Logger.d( TAG, "getPurchases( %b )", restoring );
		execute( new Request()
		{
			@Override
			public void run( int responseCode, String debugMessage )
			{
				// A failed connection is reported with the same event as a failed query.
				if (responseCode != BillingClient.OK)
				{
					purchasesFailed( restoring, responseCode, debugMessage );
					return;
				}
				_client.queryPurchases( new BillingClient.PurchasesListener()
				{
					@Override
					public void onPurchasesResponse( int code, String message, List<com.android.billingclient.api.Purchase> purchases )
					{
						if (code != BillingClient.OK)
						{
							purchasesFailed( restoring, code, message );
							return;
						}
						try
						{
							JSONArray list = new JSONArray();
							// Cleared only after a successful query, so a failed query leaves the
							// previous pending set as it was. Example: if the query returns A
							// (acknowledged) and B (not), both go into the event, but only B's
							// token stays pending.
							_pending.clear();
							for (com.android.billingclient.api.Purchase p : purchases)
							{
								if (!p.isAcknowledged())
								{
									_pending.put( p.getPurchaseToken(), p );
								}
								list.put( toPurchase( p ).toJSONObject() );
							}
							_extContext.dispatchEvent(
									restoring ? InAppBillingEvent.RESTORE_SUCCESS : InAppBillingEvent.PURCHASES_UPDATED,
									PurchaseEvent.formatPurchasesForEvent( list, 0, "" ) );
						}
						catch (Exception e)
						{
							// A conversion failure here dispatches neither a success nor a failure
							// event, and _pending may already hold the purchases seen before the
							// one that failed.
							Errors.handleException( e );
						}
					}
				} );
			}
		} );
		// Returns true at once; the outcome arrives only later as an event.
		return true;
	}


	public boolean restorePurchases()
	{
		return getPurchases( true );
	}


	private void purchasesFailed( boolean restoring, int code, String message )
	{
		_extContext.dispatchEvent(
				restoring ? InAppBillingEvent.RESTORE_FAILED : InAppBillingEvent.PURCHASES_FAILED,
				PurchaseEvent.formatErrorForEvent( code, message ) );
	}


	/**
	 * The purchases that the store reported and that are not finished yet.
	 */
	public JSONArray getPendingPurchases()
	{
		JSONArray list = new JSONArray();
		try
		{
			// Builds fresh Purchase objects from the stored store purchases; if one conversion
			// throws, the array keeps those converted before it.
			for (com.android.billingclient.api.Purchase p : _pending.values())
			{
				list.put( toPurchase( p ).toJSONObject() );
			}
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		return list;
	}


	/**
	 * Acknowledges the purchase whose token is the purchase's transactionReceipt; the store's
	 * answer comes as FINISH_SUCCESS or FINISH_FAILED.
	 */
	public boolean finishPurchase( final Purchase purchase )
	{
		// purchase must not be null, because its productId is read here before any store call.
		Logger.d( TAG, "finishPurchase( %s )", purchase.productId );
		execute( new Request()
		{
			@Override
			public void run( int responseCode, String debugMessage )
			{
				if (responseCode != BillingClient.OK)
				{
					finishFailed( responseCode, debugMessage );
					return;
				}
				// The token sent to the store is transactionReceipt, which toPurchase fills from
				// getPurchaseToken, the same key _pending uses.
				_client.acknowledgePurchase( purchase.transactionReceipt, new BillingClient.ResponseListener()
				{
					@Override
					public void onResponse( int code, String message )
					{
						if (code != BillingClient.OK)
						{
							finishFailed( code, message );
							return;
						}
						// Removed only after the store confirms, so a failed acknowledgement
						// leaves the purchase pending and it can be finished again.
						_pending.remove( purchase.transactionReceipt );
						try
						{
							_extContext.dispatchEvent( InAppBillingEvent.FINISH_SUCCESS, purchase.toJSONObject().toString() );
						}
						catch (Exception e)
						{
							Errors.handleException( e );
						}
					}
				} );
			}
		} );
		return true;
	}


	private void finishFailed( int code, String message )
	{
		_extContext.dispatchEvent( InAppBillingEvent.FINISH_FAILED, PurchaseEvent.formatErrorForEvent( code, message ) );
	}


	public boolean isChangePurchaseSupported()
	{
		// Not routed through execute, so it asks the client in whatever connection state it is in;
		// only an OK answer gives true.
		return _client.isFeatureSupported( BillingClient.SUBSCRIPTIONS_UPDATE ) == BillingClient.OK;
	}


	private static Purchase toPurchase( com.android.billingclient.api.Purchase p )
	{
		Purchase purchase = new Purchase();
		purchase.productId = p.getProductId();
		purchase.quantity = p.getQuantity();
		purchase.transactionTimestamp = p.getPurchaseTime();
		purchase.transactionId = p.getOrderId();
		// Only the store's PENDING state maps to STATE_PENDING; every other state is reported as
		// purchased.
		purchase.transactionState = p.getPurchaseState() == com.android.billingclient.api.Purchase.PENDING ?
				Purchase.STATE_PENDING : Purchase.STATE_PURCHASED;
		purchase.transactionReceipt = p.getPurchaseToken();
		purchase.developerPayload = p.getDeveloperPayload();
		purchase.signature = p.getSignature();
		purchase.originalMessage = p.getOriginalJson();
		// Error fields stay empty and cancelTimestamp stays 0, since these objects come only from
		// store purchases.
		purchase.error = "";
		purchase.errorCode = "";
		purchase.cancelTimestamp = 0;
		return purchase;
	}


	//
	//	IN-APP UPDATES
	//

	public InAppUpdates inAppUpdates()
	{
		if (_inAppUpdates == null)
		{
			_inAppUpdates = new InAppUpdates( _extContext );
		}
		return _inAppUpdates;
	}


	/**
	 * Play's in-app updates need Android 5.0.
	 */
	public boolean isInAppUpdatesSupported()
	{
		// LOLLIPOP is API level 21, so devices on level 20 or lower get false.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}


	public void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		if (_inAppUpdates != null)
		{
			_inAppUpdates.onActivityResult( requestCode, resultCode, data );
		}
	}


	public void dispose()
	{
		// Only the client connection is ended; _pending and _inAppUpdates are kept.
		_client.endConnection();
	}

}
