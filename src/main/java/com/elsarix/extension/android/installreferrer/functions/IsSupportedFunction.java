/*
 * Reports whether the device can use the extension, judged only by the Android API level.
 */
package com.elsarix.extension.android.installreferrer.functions;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.android.installreferrer.utils.Errors;

public class IsSupportedFunction
    implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject result = null;
        try
        {
            // True on API level 14 (Ice Cream Sandwich) or higher. This check does not look at
            // whether the Play Store or the referrer service is present.
            result = FREObject.newObject(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH );
        }
        catch (Exception e)
        {
            Errors.handleException(context, e);
        }
        return result;
    }
}
