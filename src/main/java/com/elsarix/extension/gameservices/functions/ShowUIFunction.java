/*
 * Passes the UI name from the first argument to the manager's showUI, and returns whether it
 * succeeded as a boolean FREObject.
 */
package com.elsarix.extension.gameservices.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.gameservices.GameServicesContext;
import com.elsarix.extension.gameservices.utils.Errors;

public class ShowUIFunction implements FREFunction
{

	@Override
	public FREObject call( FREContext c, FREObject[] args )
	{
		FREObject returnObject = null;
		try
		{
			GameServicesContext context = (GameServicesContext) c;
			boolean success = false;
			// When context.v is false, the argument is not read and false is returned; null comes
			// back only after an exception.
			if (context.v)
			{
				
				String ui = args[0].getAsString();
				success = context.getManager().showUI( ui );
				
			}
			returnObject = FREObject.newObject( success );
		}
		catch (Exception e)
		{
			Errors.handleException( c, e );
		}
		return returnObject;
	}
}
