/*
 * Asks the context's autostart helper to request autostart permission and hands its boolean result
 * back to ActionScript.
 */
package com.elsarix.extension.application.functions.autostart;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class RequestAutoStartPermissionFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
        FREObject result = null;
        try
        {
			ApplicationContext   ctx = (ApplicationContext)context;
	        // The helper runs with no ctx.v guard and ignores args entirely.
	        boolean	r = ctx.autoStart().requestAutoStartPermission();
			result = FREObject.newObject( r );
		}
		catch (Exception e)
		{
			// If the request throws, Errors.handleException runs and the caller gets null.
			Errors.handleException( e );
		}
		
        return result;
	}


		
}
