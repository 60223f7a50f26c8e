/*
 * An AS3-callable function that returns the InAppBilling.IMPLEMENTATION string.
 */
package com.elsarix.extension.inappbilling.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.inappbilling.InAppBilling;
import com.elsarix.extension.inappbilling.utils.Errors;

public class ImplementationFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try 
		{
			result = FREObject.newObject( InAppBilling.IMPLEMENTATION );
		}
		catch (Exception e) 
		{
			Errors.handleException( context, e );
		}
		// Null if the FREObject could not be created, after Errors has reported the failure.
		return result;
	}

}
