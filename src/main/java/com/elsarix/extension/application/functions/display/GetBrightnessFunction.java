/*
 * Returns the brightness value from the ApplicationContext's display() helper as a runtime number,
 * or 0 when ctx.v is false.
 */
package com.elsarix.extension.application.functions.display;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class GetBrightnessFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		try
		{
			ApplicationContext ctx = (ApplicationContext) context;

			double brightness = 0;
			if ( ctx.v )
			{
				brightness = ctx.display().getBrightness( );
			}
			return FREObject.newObject( brightness );
		} 
		catch (Exception e)
		{
			// Any failure, including a context that is not an ApplicationContext, is reported to
			// Errors together with the context, and the caller gets null instead of a number.
			Errors.handleException(context, e);
		}
		return null;
	}

}
