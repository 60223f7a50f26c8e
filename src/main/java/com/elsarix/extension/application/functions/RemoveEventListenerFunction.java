/*
 * Counterpart of AddEventListenerFunction: when v is true, asks the controller to stop listening
 * for the event type named by the first argument.
 */
package com.elsarix.extension.application.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;

public class RemoveEventListenerFunction implements FREFunction 
{

	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{		
		try
		{
            ApplicationContext eContext = (ApplicationContext) context;
            if (eContext.v)
            {
	            String type = args[0].getAsString( );
				eContext.controller().removeEventListener( type );
            }
		} 
		catch (Exception e) { }
		// Always returns null, and exceptions are discarded, so a bad argument fails silently.
		return null;
	}
	
}
