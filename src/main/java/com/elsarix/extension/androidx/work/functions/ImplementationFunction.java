/*
 * Native function that returns WorkContext.IMPLEMENTATION, currently "Android", as a string. If
 * creating the FREObject throws, the exception is passed to Errors.handleException and null is
 * returned.
 */
package com.elsarix.extension.androidx.work.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.androidx.work.WorkContext;
import com.elsarix.extension.androidx.work.utils.Errors;

public class ImplementationFunction implements FREFunction
{
	
	public ImplementationFunction()
	{
	}
	
	@Override
	public FREObject call (FREContext context, FREObject[] args)
	{
		FREObject object = null;
		try
		{
			object = FREObject.newObject( WorkContext.IMPLEMENTATION );
		}
		catch (Exception e)
		{
			Errors.handleException( context, e );
		}
		return object;
	}
	
}
