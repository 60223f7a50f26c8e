/*
 * Returns the extension's version string to ActionScript.
 */
package com.elsarix.extension.android.installreferrer.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.android.installreferrer.InstallreferrerContext;
import com.elsarix.extension.android.installreferrer.utils.Errors;

public class VersionFunction
    implements FREFunction
{
    @Override
    public FREObject call(FREContext context, FREObject[] args)
    {
        FREObject result = null;
        try
        {
            // Yields the constant "1.0"; if creating the object throws, the error is handled and
            // null is returned.
            result = FREObject.newObject(InstallreferrerContext.VERSION);
        }
        catch (Exception e)
        {
            Errors.handleException(context, e);
        }
        return result;
    }
}
