/*
 * Rebuilds a Purchase from the ActionScript object passed as the first argument and asks the
 * context's billing service to finish it, returning the service's boolean answer. When c.v is
 * false no fields are read and false is returned. Any exception on the way, such as a failed
 * context cast or property read, goes to Errors, is followed by a FINISH_FAILED event with code 5,
 * and makes the call return null instead of a boolean.
 */
package com.elsarix.extension.inappbilling.functions.purchases;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.inappbilling.InAppBillingContext;
import com.elsarix.extension.inappbilling.controller.Purchase;
import com.elsarix.extension.inappbilling.events.InAppBillingEvent;
import com.elsarix.extension.inappbilling.events.PurchaseEvent;
import com.elsarix.extension.inappbilling.utils.Errors;

//  ANE Function
public class FinishPurchaseFunction
        implements FREFunction
{
    public FinishPurchaseFunction()
    {
    }


    public FREObject call( FREContext context, FREObject[] args )
    {

        FREObject returnValue = null;
        try
        {
            InAppBillingContext c = (InAppBillingContext)context;
            // Stays false unless the service call below runs, so ActionScript receives false
            // whenever c.v is false.
            Boolean val = false;
            if (c.v) 
            {
                //  Create the purchase from the passed object
                Purchase purchase   = new Purchase();
                // All twelve properties are read from args[0], so a failure on any one of them
                // skips the service call and lands in the catch block.
                purchase.productId          =        args[0].getProperty("productId").getAsString();
                purchase.quantity           =        args[0].getProperty("quantity").getAsInt();
                // ActionScript numbers arrive as doubles, and the cast to long drops any fraction,
                // so 1234.9 becomes 1234.
                purchase.transactionTimestamp =      (long)args[0].getProperty("transactionTimestamp").getAsDouble();
                purchase.transactionId 		=        args[0].getProperty("transactionId").getAsString();
                purchase.transactionState   =        args[0].getProperty("transactionState").getAsString();
                purchase.transactionReceipt =        args[0].getProperty("transactionReceipt").getAsString();
                purchase.developerPayload   =        args[0].getProperty("developerPayload").getAsString();
                purchase.signature          =        args[0].getProperty("signature").getAsString();
                purchase.originalMessage    =        args[0].getProperty("originalMessage").getAsString();
                purchase.error              =        args[0].getProperty("error").getAsString();
                purchase.errorCode          =        args[0].getProperty("errorCode").getAsString();
                // The same double-to-long truncation applies here as for the transaction
                // timestamp.
                purchase.cancelTimestamp    =   (long)args[0].getProperty("cancelTimestamp").getAsDouble();

                val = c.controller().service().finishPurchase(purchase);
            }
            returnValue = FREObject.newObject( val.booleanValue() );
        }
        catch ( Exception e )
        {
            Errors.handleException(context, e);

            InAppBillingContext c = (InAppBillingContext) context;

            // The event payload always carries code 5 and this fixed message, whatever the
            // exception was; the exception itself is only passed to Errors.
            String err = PurchaseEvent.formatErrorForEvent( 5, "Invalid purchase details provided" );
            c.dispatchEvent(InAppBillingEvent.FINISH_FAILED, err);

            // The caller therefore receives null here, which differs from the false returned when
            // the service declines.
            returnValue = null;
        }
        return returnValue;
    }

}
