/*
 * Asks the SMS controller to request authorisation and returns its boolean answer. When v is not
 * set no request is made and false is returned.
 */
package com.elsarix.extension.share.functions.authorisation;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.share.ShareContext;
import com.elsarix.extension.share.utils.Errors;

public class RequestAuthorisationFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject returnValue = null;
		
		try
		{
			boolean result = false;
			
			if (((ShareContext)context).v)
			{
				result = ((ShareContext)context).smsController().requestAuthorisation();
			}
			
			returnValue = FREObject.newObject( result );
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}

		// A thrown exception yields null here, not false, so it stays distinguishable from a
		// refused request.
		return returnValue;
	}

}
