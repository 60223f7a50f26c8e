/*
 * Tells the runtime, as a boolean FREObject, whether the device runs API level ICE_CREAM_SANDWICH
 * (14) or later.
 */
package com.elsarix.extension.datatransport.functions;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.datatransport.utils.Errors;

public class IsSupportedFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {

	// Stays null if wrapping the boolean throws; the exception is passed to Errors.handleException
	// instead.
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
