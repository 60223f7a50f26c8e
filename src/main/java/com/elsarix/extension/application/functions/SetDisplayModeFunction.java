/*
 * Forwards a display mode string from the first argument to the controller when v is true, and
 * returns null whatever happens.
 */
package com.elsarix.extension.application.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class SetDisplayModeFunction implements FREFunction 
{	
	
	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{
		try 
		{
            ApplicationContext eContext = (ApplicationContext) context;
            if (eContext.v)
            {
	            String mode = args[0].getAsString( );			
				eContext.controller().setDisplayMode( mode );
            }
		} 
		catch (Exception e) 
		{
			// Errors go to the one-argument Errors.handleException without the context, and the
			// caller still receives null.
			Errors.handleException( e );			
		}
		return null;
	}
}
