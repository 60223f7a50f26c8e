/*
 * FRE function that reports, as a boolean FREObject, whether the device runs Android API level 14
 * (Ice Cream Sandwich) or later.
 */
package com.elsarix.extension.gson.functions;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gson.utils.Errors;

/**
 *
 * Determine if Library is supported
 *
 */
public class IsSupportedFunction implements FREFunction
{

	public FREObject call(FREContext context, FREObject[] args)
    {
        //	Ignore all parameters
		FREObject result = null;
		try
		{
			// For example, API level 13 yields false and API level 21 yields true; if object
			// creation throws, null is returned instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				result = FREObject.newObject(true);		
			}
			else
			{					
				result = FREObject.newObject(false);
			}
		}
		catch (Exception e)
		{	
			Errors.handleException( context, e );
		}
		
		return result;   
    }

}
