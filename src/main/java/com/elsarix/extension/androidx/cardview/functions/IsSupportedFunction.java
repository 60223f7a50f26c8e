/*
 * Native function that reports, as a Boolean object, whether the device's Android API level is at
 * least Ice Cream Sandwich.
 */
package com.elsarix.extension.androidx.cardview.functions;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.androidx.cardview.utils.Errors;

public class IsSupportedFunction
	implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		
		try
		{
			boolean supported = false;
			// Any SDK_INT below that constant leaves supported false.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				supported = true;
			}
			result = FREObject.newObject( supported );
		}
		catch (Exception e)
		{
			 // If creating the Boolean object fails, the exception goes to Errors.handleException
			 // and null is returned.
			 Errors.handleException( context, e );
		}
	
		return result;
	}

}
