/*
 * Native function that turns a Google Play services status code, passed as the first argument,
 * into its readable text from GoogleApiAvailability.getErrorString.
 */
package com.elsarix.extension.playservices.base.functions.availability;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.google.android.gms.common.GoogleApiAvailability;

public class GetErrorStringFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;

        try
        {
            int errorCode = args[0].getAsInt();

            result = FREObject.newObject( GoogleApiAvailability.getInstance().getErrorString( errorCode ) );
        }
        catch (Exception e)
        {
            FREUtils.handleException( context, e );
        }

        // Null when the argument is missing or unreadable; the exception is then handed to
        // FREUtils.
        return result;
    }

}
