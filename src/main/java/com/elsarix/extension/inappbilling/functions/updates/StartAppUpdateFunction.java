/*
 * Native function that starts an in-app update and returns the boolean from startAppUpdate. It
 * returns false when no controller or update component exists. Any exception goes to Errors and
 * makes the result null.
 */
package com.elsarix.extension.inappbilling.functions.updates;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.inappbilling.InAppBillingContext;
import com.elsarix.extension.inappbilling.utils.Errors;

public class StartAppUpdateFunction implements FREFunction
{
	
	//
	// FREFunction
	//
	
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			InAppBillingContext ctx = (InAppBillingContext) context;
			
			boolean success = false;
			if (	ctx.controller() != null &&
					ctx.controller().service().inAppUpdates() != null )
			{
				// The first argument is read as a boolean and passed on as the immediate flag. It
				// is read only after the null checks, and a call with no arguments throws into the
				// catch below, which gives a null result.
				boolean immediate = args[0].getAsBool();
				success = ctx.controller().service().inAppUpdates().startAppUpdate( immediate );
			}
			
			result = FREObject.newObject( success );
		} 
		catch (Exception e) 
		{
			Errors.handleException( e );
		}
		return result;
	}

}
