/*
 * Native function that returns the fixed version string "1.0" to ActionScript, wrapped in an
 * FREObject.
 */
package com.elsarix.extension.protobuflite.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.protobuflite.utils.Errors;

public class VersionFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try 
		{
			result = FREObject.newObject( "1.0" );
		} 
		catch (Exception e)
		{
			// On error the exception goes to Errors.handleException and the caller receives null.
			Errors.handleException( context, e );
		}
		return result;
	}

}
