/*
 * Returns false to ActionScript whether or not c.v is set, and never calls the billing service.
 * The context is still cast first, so a context of another type lands in the catch block, is
 * reported through Errors and yields null.
 */
package com.elsarix.extension.inappbilling.functions.purchases;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.inappbilling.InAppBillingContext;
import com.elsarix.extension.inappbilling.utils.Errors;

//  ANE Function
public class StartDownloadsFunction
        implements FREFunction
{
    public StartDownloadsFunction()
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
                val = false;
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
