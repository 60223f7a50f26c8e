/*
 * Tells ActionScript whether the alarm manager reports alarms as supported. The answer is false
 * whenever ctx.v is false.
 */
package com.elsarix.extension.application.functions.alarms;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.application.ApplicationContext;

public class IsSupportedFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
        FREObject result = null;
        try
        {
			ApplicationContext   ctx = (ApplicationContext)context;
			boolean                 r = false;
			if (ctx.v)
			{
				// The answer comes straight from the manager, with no arguments read, so args may
				// be empty.
				r = ctx.controller().alarmManager().isSupported();
			}
			result = FREObject.newObject( r );
		}
		catch (FREWrongThreadException e)
		{
		}
		
		// Only FREWrongThreadException is caught, which leaves result null; any other exception
		// leaves the method.
		return result;
	}
	
	
}
