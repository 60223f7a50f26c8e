/*
 * Returns an ActionScript Boolean that is true on API level 14 (ICE_CREAM_SANDWICH) or newer. If
 * the FREObject cannot be made, Errors reports it and the call returns null.
 */
package com.elsarix.extension.androidx.exifinterface.functions;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.androidx.exifinterface.utils.Errors;

public class IsSupportedFunction implements FREFunction
{
	
	public IsSupportedFunction() 
	{
	}
	
	@Override
	public FREObject call (FREContext context, FREObject[] args)
	{
		FREObject object = null;
		try
		{
			object = FREObject.newObject( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH );
		}
		catch (Exception e)
		{
			Errors.handleException( context, e );
		}
		return object;
	}
	
}
