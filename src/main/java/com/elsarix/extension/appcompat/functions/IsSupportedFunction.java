/*
 * Returns a boolean FREObject that is true on Android API level 14 (Ice Cream Sandwich) or higher,
 * so an API 13 device gets false; on failure, Errors.handleException runs and null is returned.
 */
package com.elsarix.extension.appcompat.functions;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.appcompat.utils.Errors;

public class IsSupportedFunction
        implements FREFunction
{


    @Override
    public FREObject call( FREContext context, FREObject[] objects )
    {
        FREObject result = null;
        try
        {
            result = FREObject.newObject( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH );
        }
        catch (Exception e)
        {
            Errors.handleException( context, e );
        }
        return result;
    }

}
