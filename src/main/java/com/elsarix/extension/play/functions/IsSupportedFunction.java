/*
 * Native function reporting whether the extension is supported, answering true when the device
 * runs API level 14 (Ice Cream Sandwich) or newer.
 */
package com.elsarix.extension.play.functions;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.play.utils.Errors;

public class IsSupportedFunction implements FREFunction
{
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject returnValue = null;
		
		try
		{
			returnValue = FREObject.newObject( (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) );
		}
		catch (Exception e)
		{
			// On failure, null is returned after the error is reported.
			Errors.handleException( context, e );
		}

		return returnValue;
	}
}
