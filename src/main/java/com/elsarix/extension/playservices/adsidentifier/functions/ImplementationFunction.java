/*
 * Answers the AS3 call with the fixed string "Android"; if building the FREObject throws, Errors
 * reports it to the calling context and null is returned.
 */
package com.elsarix.extension.playservices.adsidentifier.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.playservices.adsidentifier.utils.Errors;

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
			Errors.handleException( context, e );
		}
		return result;
	}

}
