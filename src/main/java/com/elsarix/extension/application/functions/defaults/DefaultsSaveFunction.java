/*
 * Asks the controller's defaults store to save and returns its boolean result to ActionScript.
 * When ctx.v is false nothing is saved and the reply is false.
 */
package com.elsarix.extension.application.functions.defaults;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class DefaultsSaveFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject   result = null;
		
		try
		{
			ApplicationContext   ctx = (ApplicationContext)context;
			boolean                 r = false;
			if (ctx.v)
			{
				// No arguments are read here, so saving works with an empty args array.
				r = ctx.controller().defaults().save();
			}
			result = FREObject.newObject( r );
		}
		catch (Exception e)
		{
			// Any exception is passed to Errors.handleException and null is returned.
			Errors.handleException( e );
		}
		return result;
	}
	
	
}
