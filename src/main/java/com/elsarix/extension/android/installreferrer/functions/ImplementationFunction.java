/*
 * Returns the implementation label to ActionScript as a string.
 */
package com.elsarix.extension.android.installreferrer.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.android.installreferrer.InstallreferrerContext;
import com.elsarix.extension.android.installreferrer.utils.Errors;

public class ImplementationFunction
    implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject result = null;
        try
        {
            // Yields the constant "Android"; if the conversion fails, the exception is handled and
            // null is returned.
            result = FREObject.newObject(InstallreferrerContext.IMPLEMENTATION);
        }
        catch (Exception e)
        {
            Errors.handleException(context, e);
        }
        return result;
    }
}
