/*
 * Runtime-callable function that reports, as a boolean object, whether the device API level is at
 * least ICE_CREAM_SANDWICH.
 */
package com.elsarix.extension.androidx.constraintlayout.functions;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.androidx.constraintlayout.utils.Errors;

public class IsSupportedFunction
        implements FREFunction
{
    @Override
    public FREObject call( final FREContext context, final FREObject[] args )
    {
        FREObject returnValue = null;

        try
        {
            // The arguments are never read. A device at API level 14 or above gets true, and one
            // below 14 gets false.
            returnValue = FREObject.newObject( (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) );

        } catch (Exception e) {
            // Any exception goes to Errors.handleException and the call returns null.
            Errors.handleException( context, e );
        }
        return returnValue;
    }

}
