/*
 * Answers the AS3 call with the fixed version string "1.0"; if building the FREObject throws,
 * Errors reports it to the calling context and the caller gets null.
 */
package com.elsarix.extension.playservices.adsidentifier.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.playservices.adsidentifier.utils.Errors;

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
			Errors.handleException( context, e );
		}
		return result;
	}

}
