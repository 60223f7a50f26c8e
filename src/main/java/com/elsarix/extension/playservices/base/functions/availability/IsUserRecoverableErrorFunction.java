/*
 * Native function that reports whether a Google Play services status code, passed as the first
 * argument, is one the user can resolve, returning the boolean from isUserResolvableError.
 */
package com.elsarix.extension.playservices.base.functions.availability;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;
import com.google.android.gms.common.GoogleApiAvailability;

public class IsUserRecoverableErrorFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREObject result = null;
        try
        {
            int status = args[0].getAsInt();
            result = FREObject.newObject( GoogleApiAvailability.getInstance().isUserResolvableError( status ) );
        }
        catch (Exception e)
        {
            FREUtils.handleException( context, e );
        }

        // Null when reading the argument or creating the result fails.
        return result;
    }

}
