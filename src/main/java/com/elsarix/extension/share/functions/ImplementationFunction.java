/*
 * Native function that returns the Share.IMPLEMENTATION value wrapped in an FREObject. If wrapping
 * throws a wrong-thread exception, the error handler gets it and the caller receives null.
 */
package com.elsarix.extension.share.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.share.Share;
import com.elsarix.extension.share.utils.Errors;

public class ImplementationFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			result = FREObject.newObject( Share.IMPLEMENTATION );
		}
		catch (FREWrongThreadException e) 
		{
			Errors.handleException( context, e );
		}
		return result;
	}
	
	
}
