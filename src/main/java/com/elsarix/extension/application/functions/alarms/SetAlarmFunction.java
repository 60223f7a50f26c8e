/*
 * Builds an Alarm from the properties of the ActionScript object in args[0] and hands it to the
 * alarm manager to schedule. It returns the manager's boolean, or false when ctx.v is false.
 */
package com.elsarix.extension.application.functions.alarms;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.alarms.Alarm;
import com.elsarix.extension.application.utils.Errors;

public class SetAlarmFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject   result = null;
		
		try
		{
			ApplicationContext ctx = (ApplicationContext)context;
			boolean r = false;
			if (ctx.v)
			{
				// The fields are read in order, and the first read that throws stops the call
				// before setAlarm runs, so the manager never receives a half-filled Alarm.
				Alarm alarm   = new Alarm();
				alarm.id                    = args[0].getProperty( "id" ).getAsInt();
				// Interval and timestamp arrive as ActionScript doubles and are truncated to long,
				// for example 60000.5 becomes 60000.
				alarm.interval              = (long)args[0].getProperty( "interval" ).getAsDouble();
				alarm.timestamp             = (long)args[0].getProperty( "timestamp" ).getAsDouble();
				alarm.data                  = args[0].getProperty( "data" ).getAsString();
				alarm.isExact               = args[0].getProperty( "isExact" ).getAsBool();
				alarm.willLaunchApplication = args[0].getProperty( "willLaunchApplication" ).getAsBool();
				
				r = ctx.controller().alarmManager().setAlarm( alarm );
			}
			result = FREObject.newObject( r );
		}
		catch (Exception e)
		{
			// Any exception here, including a failed property read, is passed to
			// Errors.handleException and null is returned.
			Errors.handleException( e );
		}
		return result;
	}
	
	
}
