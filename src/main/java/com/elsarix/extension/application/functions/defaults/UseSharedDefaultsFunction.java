/*
 * Switches the controller's defaults store to or from shared defaults using the boolean in
 * args[0]. It returns the store's boolean result to ActionScript.
 */
package com.elsarix.extension.application.functions.defaults;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.utils.Errors;

public class UseSharedDefaultsFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try
		{
			ApplicationContext   ctx = (ApplicationContext)context;
			// No ctx.v check guards this call, so the setting is applied on every invocation.
			boolean						useSharedDefaults	= args[0].getAsBool();
			boolean						r					= ctx.controller().defaults().setUseSharedDefaults( useSharedDefaults );
			result = FREObject.newObject( r );
		}
		catch (Exception e)
		{
			// Any exception is passed to Errors.handleException and null is returned.
			Errors.handleException( e );
		}
		return result;
	}


}
