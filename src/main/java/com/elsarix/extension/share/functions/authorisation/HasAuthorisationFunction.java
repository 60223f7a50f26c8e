/*
 * Returns whether the SMS controller reports authorisation, as a boolean FREObject. When v is not
 * set the controller is not asked and false is returned.
 */
package com.elsarix.extension.share.functions.authorisation;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.share.ShareContext;
import com.elsarix.extension.share.utils.Errors;

public class HasAuthorisationFunction 
			implements FREFunction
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
				result = ((ShareContext)context).smsController().hasAuthorisation();
			}
			
			returnValue = FREObject.newObject( result );
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}

		// Null rather than false if the lookup threw.
		return returnValue;
	}

}
