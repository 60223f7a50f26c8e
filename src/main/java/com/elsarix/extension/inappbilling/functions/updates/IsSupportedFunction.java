/*
 * Native function that reports whether in-app updates are supported, as a boolean object. It asks
 * the service only when a controller exists and the in-app update component is non-null, and
 * otherwise answers false. An exception goes to Errors and leaves the result null.
 */
package com.elsarix.extension.inappbilling.functions.updates;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.inappbilling.InAppBillingContext;
import com.elsarix.extension.inappbilling.utils.Errors;

public class IsSupportedFunction implements FREFunction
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
			
			boolean supported = (ctx.controller() != null &&
					ctx.controller().service().inAppUpdates() != null ) ?
					ctx.controller().service().isInAppUpdatesSupported() :
					false;
			
			result = FREObject.newObject( supported );
		} 
		catch (Exception e) 
		{
			Errors.handleException( e );
		}
		return result;
	}

}
