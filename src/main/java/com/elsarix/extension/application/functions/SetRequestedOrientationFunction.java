/*
 * Passes a requested orientation string to the controller and returns its boolean result; when v
 * is false the controller is skipped and false is returned.
 */
package com.elsarix.extension.application.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class SetRequestedOrientationFunction implements FREFunction 
{	

	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		FREObject result = null;
		try
		{
            boolean success = false;
            ApplicationContext eContext = (ApplicationContext) context;
            if (eContext.v)
            {
	            String orientation = args[0].getAsString( );
				success = eContext.controller().setRequestedOrientation( orientation );
		    }
            // Built outside the v check, so the caller always gets a boolean unless an exception
            // occurs, in which case result stays null.
            result = FREObject.newObject( success );
		} 
		catch (Exception e) 
		{
			Errors.handleException( e );			
		}
		return result;
	}
}
