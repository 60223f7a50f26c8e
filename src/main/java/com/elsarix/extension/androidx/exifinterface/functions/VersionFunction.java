/*
 * Answers the version call with a constant version string wrapped as an FREObject, passing any
 * exception thrown while building it to this extension's Errors handler.
 */
package com.elsarix.extension.androidx.exifinterface.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.androidx.exifinterface.utils.Errors;

public class VersionFunction implements FREFunction
{
	
	public VersionFunction()
	{
	}
	
	
	/**
	 * Returns the fixed string "1.0", or null after Errors handles a thrown exception.
	 */
	@Override
	public FREObject call (FREContext context, FREObject[] args)
	{
		// Left null when newObject throws.
		FREObject object = null;
		try
		{
			object = FREObject.newObject( "1.0" );
		}
		catch (Exception e)
		{
			Errors.handleException( context, e );
		}
		return object;
	}
	
	
}
