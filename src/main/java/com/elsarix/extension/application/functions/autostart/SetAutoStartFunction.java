/*
 * Turns autostart on or off through the context's autostart helper, using the boolean in args[0].
 * It returns the helper's boolean result.
 */
package com.elsarix.extension.application.functions.autostart;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class SetAutoStartFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
        FREObject result = null;
        try
        {
			ApplicationContext   ctx = (ApplicationContext)context;
	        // args[0] must hold a boolean; a missing argument throws and sends control to the
	        // catch, which returns null.
	        boolean 	enabled = args[0].getAsBool();
	        // This call has no ctx.v guard, unlike the alarm and defaults bridges.
	        boolean	r = ctx.autoStart().setAutoStart( enabled );
			result = FREObject.newObject( r );
		}
		catch (Exception e)
		{
			Errors.handleException( e );
		}
		
        return result;
	}


		
}
