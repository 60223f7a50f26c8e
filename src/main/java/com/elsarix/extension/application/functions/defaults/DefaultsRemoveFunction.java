/*
 * Removes the entry under the string key in args[0] from the controller's defaults store when
 * ctx.v is true.
 */
package com.elsarix.extension.application.functions.defaults;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class DefaultsRemoveFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			ApplicationContext ctx = (ApplicationContext)context;
			if (ctx.v)
			{
				ctx.controller().defaults().remove( args[0].getAsString() );
			}
			// The reply is a fixed boolean false whether or not remove ran.
			result = FREObject.newObject( false );
		}
		catch (Exception e)
		{
			// A missing key argument or a store failure lands here, and null is returned.
			Errors.handleException( e );
		}
		return result;
	}
	
	
}
