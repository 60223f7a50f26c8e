/*
 * Answers true on devices running Android API level 14 (Ice Cream Sandwich) or higher and false
 * below that, without touching the extension context or the billing service.
 */
package com.elsarix.extension.inappbilling.functions.purchases;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.inappbilling.utils.Errors;

//  ANE Function
public class IsGetPurchasesSupportedFunction
        implements FREFunction
{
    public IsGetPurchasesSupportedFunction()
    {
    }


    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject returnValue = null;
        try
        {
            Boolean val = false;
            // Only the platform version is checked; c.v and the service play no part in this
            // answer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                val = true;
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
