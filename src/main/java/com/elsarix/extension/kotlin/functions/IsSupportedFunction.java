/*
 * Native function that reports support as a boolean: true on devices at API level 14 (Ice Cream
 * Sandwich) or later, false below that. An exception during object creation is passed to Errors
 * with the context and leaves the result null.
 */
package com.elsarix.extension.kotlin.functions;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.kotlin.utils.Errors;

public class IsSupportedFunction
        implements FREFunction
{

    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject result = null;
        try
        {
            boolean isSupported = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
            result = FREObject.newObject( isSupported );
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }
        return result;
    }

}
