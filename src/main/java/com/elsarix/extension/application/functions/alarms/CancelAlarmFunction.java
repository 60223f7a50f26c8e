/*
 * Rebuilds an Alarm from the properties of the ActionScript object in args[0] and asks the alarm
 * manager to cancel it. It replies with the manager's boolean, or with false when ctx.v is false.
 */
package com.elsarix.extension.application.functions.alarms;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.alarms.Alarm;
import com.elsarix.extension.application.utils.Errors;

public class CancelAlarmFunction implements FREFunction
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
				// The whole rebuilt Alarm is passed on, not just its id, so the manager gets every
				// field the caller sent.
				Alarm alarm   = new Alarm();
				alarm.id                    = args[0].getProperty( "id" ).getAsInt();
				// ActionScript numbers arrive as doubles, and the cast to long truncates toward
				// zero, so 90000.9 becomes 90000.
				alarm.interval              = (long)args[0].getProperty( "interval" ).getAsDouble();
				alarm.timestamp             = (long)args[0].getProperty( "timestamp" ).getAsDouble();
				alarm.data                  = args[0].getProperty( "data" ).getAsString();
				alarm.isExact               = args[0].getProperty( "isExact" ).getAsBool();
				alarm.willLaunchApplication = args[0].getProperty( "willLaunchApplication" ).getAsBool();
				
				r = ctx.controller().alarmManager().cancelAlarm( alarm );
			}
			result = FREObject.newObject( r );
		}
		catch (Exception e)
		{
			// If reading args[0] or any of its properties throws, cancelAlarm is never reached and
			// null is returned.
			Errors.handleException( e );
		}
		return result;
	}
	
	
}
