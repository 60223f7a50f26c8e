/*
 * Native function that returns Share.VERSION wrapped in an FREObject. A wrong-thread failure while
 * wrapping goes to the error handler, and the caller then receives null.
 */
package com.elsarix.extension.share.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.share.Share;
import com.elsarix.extension.share.utils.Errors;

public class VersionFunction implements FREFunction
{

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{		
		FREObject result = null;
		try
		{
			result = FREObject.newObject( Share.VERSION );
		}
		catch (FREWrongThreadException e) 
		{
			Errors.handleException( context, e );
		}
		
		return result;		
	}

}
