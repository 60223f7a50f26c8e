/*
 * Bridges an ActionScript call to the alarm manager. It cancels one alarm by its integer id in
 * args[0] and answers with a boolean.
 */
package com.elsarix.extension.application.functions.alarms;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class CancelAlarmByIdFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject   result = null;
		
		try
		{
			ApplicationContext   ctx = (ApplicationContext)context;
			boolean                 r = false;
			// When ctx.v is false the alarm manager is never reached and the reply stays false.
			if (ctx.v)
			{
				r = ctx.controller().alarmManager().cancelAlarm( args[0].getAsInt() );
			}
			result = FREObject.newObject( r );
		}
		catch (Exception e)
		{
			// Any exception, such as an absent args[0], goes to Errors.handleException and the
			// caller receives null rather than a boolean.
			Errors.handleException( e );
		}
		return result;
	}
	
	
}
