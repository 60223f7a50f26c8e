/*
 * Asks the context's autostart helper whether autostart permission is held and returns the answer
 * to ActionScript as a boolean.
 */
package com.elsarix.extension.application.functions.autostart;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class HasAutoStartPermissionFunction implements FREFunction
{
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
        FREObject result = null;
        try
        {
			ApplicationContext   ctx = (ApplicationContext)context;
	        // No ctx.v check guards this call, so the helper is queried on every invocation.
	        boolean	r = ctx.autoStart().hasAutoStartPermission();
			result = FREObject.newObject( r );
		}
		catch (Exception e)
		{
			// On any exception null is returned after Errors.handleException runs.
			Errors.handleException( e );
		}
		
        return result;
	}


		
}
