/*
 * Native function that reports support from the device API level alone, without consulting
 * GlideController.isSupported. Failures are reported through Errors and null is returned.
 */
package com.elsarix.extension.bumptech.glide.functions;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.bumptech.glide.utils.Errors;

public class IsSupportedFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try 
		{
			// True on API 14 (Ice Cream Sandwich) or later. For example, an API 10 device gets
			// false.
			final boolean isSupported = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH);
			result = FREObject.newObject( isSupported );
		}
		catch (Exception e) 
		{
			Errors.handleException( (IExtensionContext)context, e );
		}
		return result;
	}

}
