/*
 * Fetches the pending purchases from the context's billing service and returns them to
 * ActionScript as one string built by PurchaseEvent.formatPurchasesForEvent. When c.v is false or
 * no array comes back, the string "{}" is returned instead. A thrown exception is passed to Errors
 * and yields null.
 */
package com.elsarix.extension.inappbilling.functions.purchases;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.inappbilling.InAppBillingContext;
import com.elsarix.extension.inappbilling.events.PurchaseEvent;
import com.elsarix.extension.inappbilling.utils.Errors;

import org.json.JSONArray;

//  ANE Function
public class GetPendingPurchasesFunction
        implements FREFunction
{
    public GetPendingPurchasesFunction()
    {
    }


    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject returnValue = null;
        try
        {
            InAppBillingContext c = (InAppBillingContext) context;
            String  val = "{}";
            if (c.v) {
                JSONArray p = c.controller().service().getPendingPurchases();
                if (p != null)  {
                	// The list is formatted with code 0 and an empty message.
                	val = PurchaseEvent.formatPurchasesForEvent(  p, 0, "" );
                }
            }
            returnValue = FREObject.newObject( val );
        }
        catch ( Exception e )
        {
            Errors.handleException( context, e );
            returnValue = null;
        }
        return returnValue;
    }

}
