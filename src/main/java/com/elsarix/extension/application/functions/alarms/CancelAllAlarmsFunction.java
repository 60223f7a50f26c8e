/*
 * Exposes the alarm manager's cancel-all operation to ActionScript and returns its boolean result.
 * When ctx.v is false it returns false without calling the manager.
 */
package com.elsarix.extension.application.functions.alarms;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class CancelAllAlarmsFunction implements FREFunction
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
				r = ctx.controller().alarmManager().cancelAllAlarms();
			}
			result = FREObject.newObject( r );
		}
		catch (Exception e)
		{
			// Any exception is handed to Errors.handleException and the call yields null instead
			// of a boolean.
			Errors.handleException( e );
		}
		return result;
	}
	
	
}
