/*
 * Native function that returns the platform implementation name from playContext.IMPLEMENTATION to
 * the calling code as an FREObject.
 */
package com.elsarix.extension.play.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.play.playContext;
import com.elsarix.extension.play.utils.Errors;

public class ImplementationFunction implements FREFunction
{
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject returnValue = null;
		try
		{
			returnValue = FREObject.newObject( playContext.IMPLEMENTATION );
		}
		catch (Exception e)
		{
			// If wrapping fails, the error is reported and null is returned to the caller.
			Errors.handleException( context, e );
		}
		return returnValue;
	}
}
