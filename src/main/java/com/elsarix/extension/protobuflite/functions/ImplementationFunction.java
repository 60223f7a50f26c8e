/*
 * Native function that answers the ActionScript caller with the platform name "Android", wrapped
 * in an FREObject.
 */
package com.elsarix.extension.protobuflite.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.protobuflite.utils.Errors;

public class ImplementationFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try 
		{
			result = FREObject.newObject( "Android" );
		} 
		catch (Exception e)
		{
			// The error goes to Errors.handleException and null is returned, since result keeps
			// its initial value.
			Errors.handleException( context, e );
		}
		return result;
	}

}
