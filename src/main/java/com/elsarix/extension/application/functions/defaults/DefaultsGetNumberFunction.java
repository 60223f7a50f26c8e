/*
 * Reads a double stored under the string key in args[0] from the controller's defaults store and
 * returns it to ActionScript. The reply is 0 when ctx.v is false.
 */
package com.elsarix.extension.application.functions.defaults;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class DefaultsGetNumberFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject   result = null;
		
		try
		{
			ApplicationContext   ctx = (ApplicationContext)context;
			// 0.0 is returned when the ctx.v check fails, which looks the same as a stored 0.
			double                  r = 0;
			if (ctx.v)
			{
				String key = args[0].getAsString();
				r = ctx.controller().defaults().getNumber( key );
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
