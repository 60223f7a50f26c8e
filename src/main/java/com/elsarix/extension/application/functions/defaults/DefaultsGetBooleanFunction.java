/*
 * Reads a boolean stored under the string key in args[0] from the controller's defaults store and
 * returns it to ActionScript. The reply is false when ctx.v is false.
 */
package com.elsarix.extension.application.functions.defaults;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class DefaultsGetBooleanFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject   result = null;
		
		try
		{
			ApplicationContext   ctx = (ApplicationContext)context;
			// False is returned unchanged when the ctx.v check fails, so the caller cannot tell
			// that case from a stored false.
			boolean                 r = false;
			if (ctx.v)
			{
				String key = args[0].getAsString();
				r = ctx.controller().defaults().getBoolean( key );
			}
			result = FREObject.newObject( r );
		}
		catch (Exception e)
		{
			// A missing key argument or a store failure lands here, and null is returned.
			Errors.handleException( e );
		}
		return result;
	}
	
	
}
