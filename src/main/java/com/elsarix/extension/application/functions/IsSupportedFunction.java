/*
 * Tells the caller whether the extension is supported, which here means the device runs API level
 * 14 (Ice Cream Sandwich) or later; a wrong-thread error yields null.
 */
package com.elsarix.extension.application.functions;

import android.os.Build;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class IsSupportedFunction implements FREFunction 
{	

	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{		
		FREObject result = null;
		
		try 
		{
			result = FREObject.newObject( Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH );	
		} 
		catch (FREWrongThreadException e) {}
		
		return result;
	}

}
