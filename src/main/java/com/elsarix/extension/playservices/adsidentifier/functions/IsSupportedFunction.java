/*
 * Returns an AS3 Boolean that is true when the device runs API level 14 (Ice Cream Sandwich) or
 * later; an exception while building it is reported through Errors, and null is returned.
 */
package com.elsarix.extension.playservices.adsidentifier.functions;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.playservices.adsidentifier.utils.Errors;

public class IsSupportedFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try 
		{
			boolean isSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
			result = FREObject.newObject( isSupported );
		}
		catch (Exception e)
		{
			Errors.handleException( context, e );
		}				
		return result;
	}

}
