/*
 * Answers an ActionScript call with the string "Android". If the FREObject cannot be made, the
 * error is reported through Errors and null is returned.
 */
package com.elsarix.extension.androidx.exifinterface.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.androidx.exifinterface.utils.Errors;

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
			object = FREObject.newObject( "Android" );
		}
		catch (Exception e)
		{
			Errors.handleException( context, e );
		}
		return object;
	}
	
}
