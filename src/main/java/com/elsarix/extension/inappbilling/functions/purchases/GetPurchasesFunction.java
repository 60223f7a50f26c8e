/*
 * Asks the context's billing service to query purchases, passing on the caller's restoring flag,
 * and returns the service's boolean result. The result is false when c.v is false, and null if
 * anything throws.
 */
package com.elsarix.extension.inappbilling.functions.purchases;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.inappbilling.InAppBillingContext;
import com.elsarix.extension.inappbilling.utils.Errors;

//  ANE Function
public class GetPurchasesFunction
        implements FREFunction
{
    public GetPurchasesFunction()
    {
    }


    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject returnValue = null;
        try
        {
            InAppBillingContext c = (InAppBillingContext) context;
            Boolean val = false;
            if (c.v) 
            {
                // The first argument must convert to a boolean; if it is missing or of another
                // type, the exception makes the call return null.
                boolean restoring = args[0].getAsBool();
                val = c.controller().service().getPurchases(restoring);
            }
            returnValue = FREObject.newObject( val.booleanValue() );
        }
        catch ( Exception e )
        {
            Errors.handleException( context, e );
            returnValue = null;
        }
        return returnValue;
    }

}
