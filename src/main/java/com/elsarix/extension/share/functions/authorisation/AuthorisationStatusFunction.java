/*
 * Reports the SMS controller's authorisation status as a string, falling back to "unknown" when v
 * is not set.
 */
package com.elsarix.extension.share.functions.authorisation;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.share.ShareContext;
import com.elsarix.extension.share.utils.Errors;
import com.elsarix.extension.share.utils.Logger;

public class AuthorisationStatusFunction
		implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject returnValue = null;
		try
		{
			// This default is returned without asking the controller; any other value comes
			// straight from authorisationStatus().
			final String anStatusUnknown 		= "unknown";
			
			String status = anStatusUnknown;
			
			if (((ShareContext)context).v)
			{
				status = ((ShareContext)context).smsController().authorisationStatus();
				// Logs only on the path where the controller was actually queried.
				Logger.d( "AuthorisationStatusFunction", "status=%s", status );
			}
			
			returnValue = FREObject.newObject( status );
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}

		return returnValue;
	}

}
