/*
 * Answers each call, whatever its arguments, with the string "Android" wrapped as an FREObject for
 * the runtime.
 */
package com.elsarix.extension.datatransport.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.datatransport.utils.Errors;

public class ImplementationFunction implements FREFunction
{
    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
	// If creating the FREObject throws, the exception goes to Errors.handleException and null is
	// returned.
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
