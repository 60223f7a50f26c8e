/*
 * Stores the string in args[1] under the string key in args[0] in the controller's defaults store.
 * It returns the store's boolean result, or false when ctx.v is false.
 */
package com.elsarix.extension.application.functions.defaults;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class DefaultsSetStringFunction implements FREFunction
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
				String key   = args[0].getAsString();
				// A null args[1] is passed on as a null value instead of being read, so the store
				// receives setString(key, null).
				String value = args[1]==null ? null : args[1].getAsString();
				r = ctx.controller().defaults().setString( key, value );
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
