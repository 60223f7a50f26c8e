/*
 * Reads the value stored as an object under the string key in args[0] and returns it to
 * ActionScript as a string. The reply is the empty string when ctx.v is false.
 */
package com.elsarix.extension.application.functions.defaults;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class DefaultsGetObjectFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject   result = null;
		
		try
		{
			ApplicationContext   ctx = (ApplicationContext)context;
			String                  r = "";
			if (ctx.v)
			{
				String key = args[0].getAsString();
				// The store hands back a String, so any structure in the object reaches the caller
				// only in string form.
				r = ctx.controller().defaults().getObject( key );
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
