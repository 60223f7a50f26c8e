/*
 * Native function that runs the in-app update check and returns its boolean outcome to the caller.
 * When the context has no controller, or the service has no in-app update component, it returns
 * false without checking. Any exception is passed to Errors, and the result stays null.
 */
package com.elsarix.extension.inappbilling.functions.updates;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.inappbilling.InAppBillingContext;
import com.elsarix.extension.inappbilling.utils.Errors;

public class CheckAppUpdateFunction implements FREFunction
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
			
			boolean started = (ctx.controller() != null &&
					ctx.controller().service().inAppUpdates() != null ) ?
					ctx.controller().service().inAppUpdates().checkAppUpdate() :
					false;
			
			result = FREObject.newObject( started );
		} 
		catch (Exception e) 
		{
			Errors.handleException( e );
		}
		return result;
	}

}
