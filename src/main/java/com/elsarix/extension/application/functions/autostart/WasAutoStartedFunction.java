/*
 * Tells AS3 whether the application was auto-started, by asking the context's autoStart() helper
 * and wrapping its boolean in an FREObject.
 */
package com.elsarix.extension.application.functions.autostart;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class WasAutoStartedFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
        FREObject result = null;
        try
        {
			// A context of another type throws ClassCastException here, and the catch reports it
			// through the extension-wide context, not this one.
			ApplicationContext   ctx = (ApplicationContext)context;
	        // No ctx.v check; the autoStart() answer is passed straight through.
	        boolean	r = ctx.autoStart().wasAutoStarted();
			result = FREObject.newObject( r );
		}
		catch (Exception e)
		{
			// Any exception leaves result null.
			Errors.handleException( e );
		}
		
        return result;
	}


		
}
