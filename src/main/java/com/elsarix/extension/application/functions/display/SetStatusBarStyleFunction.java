/*
 * Hands an integer style code from the runtime to display().setStatusBarStyle and returns its
 * boolean result. When ctx.v is false it returns false without reading arguments, and exceptions
 * are reported to Errors together with the context.
 */
package com.elsarix.extension.application.functions.display;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class SetStatusBarStyleFunction implements FREFunction
{
	
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		try
		{
			ApplicationContext ctx = (ApplicationContext) context;

			boolean result = false;
			if ( ctx.v )
			{
				int style = args[0].getAsInt();
				result = ctx.display().setStatusBarStyle( style );	
			}
			return FREObject.newObject( result );
		} 
		catch (Exception e)
		{
			Errors.handleException(context, e);
		}
		return null;
	}

}
