/*
 * Runtime entry point for in-app billing: createContext stores each new context both here and in
 * InAppBilling.context, and dispose disposes any current context and clears both references.
 */
package com.elsarix.extension.inappbilling;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class InAppBillingExtension implements FREExtension
{

	static public InAppBillingContext	context;
	
	
	@Override
	public FREContext createContext( String contextType )
	{
		InAppBilling.context = context = new InAppBillingContext();
		return context;
	}
	

	@Override
	public void dispose()
	{
		if ( context != null )
		{
			context.dispose();
		}
		InAppBilling.context = null;
		context = null;
	}
	
	
    @Override
    public void initialize() 
    {

    }

}
