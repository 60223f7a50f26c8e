/*
 * Native function that returns WorkContext.VERSION, currently "1.0". Because it reads the shared
 * constant, changing that field changes what ActionScript receives. On an exception,
 * Errors.handleException is called and null is returned.
 */
package com.elsarix.extension.androidx.work.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.androidx.work.WorkContext;
import com.elsarix.extension.androidx.work.utils.Errors;

public class VersionFunction implements FREFunction
{
	
	public VersionFunction()
	{
	}
	
	
	@Override
	public FREObject call (FREContext context, FREObject[] args)
	{
		FREObject object = null;
		try
		{
			object = FREObject.newObject( WorkContext.VERSION );
		}
		catch (Exception e)
		{
			Errors.handleException( context, e );
		}
		return object;
	}
	
	
}
