/*
 * Ignores its arguments and always answers false, without touching the status bar; the result is
 * null only on a wrong-thread error.
 */
package com.elsarix.extension.application.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class SetStatusBarHiddenFunction implements FREFunction 
{

	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{		
		FREObject result = null;
		
		try 
		{
			result = FREObject.newObject( false );	
		} 
		catch (FREWrongThreadException e) {}
		
		return result;
	}

}
