/*
 * Starts a purchase restore through the context's billing service and returns the boolean the
 * service gives back. When c.v is false the service is not called and false is returned; an
 * exception is sent to Errors and null is returned.
 */
package com.elsarix.extension.inappbilling.functions.purchases;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.inappbilling.InAppBillingContext;
import com.elsarix.extension.inappbilling.utils.Errors;

//  ANE Function
public class RestorePurchasesFunction
        implements FREFunction
{
    public RestorePurchasesFunction()
    {
    }


    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject returnValue = null;
        try
        {
            InAppBillingContext c = (InAppBillingContext) context;
            Boolean val = false;
            if (c.v) {
                val = c.controller().service().restorePurchases();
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
