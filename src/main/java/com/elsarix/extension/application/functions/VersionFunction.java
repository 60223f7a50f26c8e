/*
 * Returns the constant version string 3 to the caller with no lookup; the result is null only if
 * the runtime raises a wrong-thread error.
 */
package com.elsarix.extension.application.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class VersionFunction implements FREFunction 
{	

	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{		
		FREObject result = null;
		
		try 
		{
			result = FREObject.newObject( "3" );	
		} 
		catch (FREWrongThreadException e) {}
		
		return result;
	}

}
