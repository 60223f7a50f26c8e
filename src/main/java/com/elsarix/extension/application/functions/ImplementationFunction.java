/*
 * Returns the fixed platform name string Android to the caller; if the runtime reports a
 * wrong-thread call, the result is null instead.
 */
package com.elsarix.extension.application.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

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
		catch (FREWrongThreadException e) {}
		
		return result;
	}

}
