/*
 * Forwards an ActionScript call to the alarm manager's register step and returns its boolean
 * outcome. Nothing is called while ctx.v is false, and the reply is then false.
 */
package com.elsarix.extension.application.functions.alarms;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class RegisterFunction implements FREFunction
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
				r = ctx.controller().alarmManager().register();
			}
			result = FREObject.newObject( r );
		}
		catch (Exception e)
		{
			// Failures are reported through Errors.handleException, and the caller then gets null.
			Errors.handleException( e );
		}
		return result;
	}
	
	
}
