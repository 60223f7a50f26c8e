package com.elsarix.extension.application.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.controller.ApplicationLifecycleListener;
import com.elsarix.extension.application.events.ApplicationStateEvent;
import com.elsarix.extension.application.utils.Errors;

public class GetDeactivateCodeFunction implements FREFunction 
{

	@Override
	public FREObject call( FREContext context, FREObject[] args ) 
	{		
		FREObject result = null;
		
		try
		{
			// Wraps the lifecycle listener's deactivate code; before addEventListener has made the
			// listener, the code for home. On any exception, including a failed cast, the result is
			// null.
			ApplicationLifecycleListener listener = ((ApplicationContext)context).controller().getLifecycleListener();
			result = FREObject.newObject( listener == null ? ApplicationStateEvent.CODE_HOME : listener.getDeactivateCode( ));
		} 
		catch (Exception e) 
		{
			Errors.handleException( context, e );			
		}
		
		return result;
	}

}
