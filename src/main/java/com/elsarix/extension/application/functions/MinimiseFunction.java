/*
 * Passes the controller's minimise result back to the caller as an FREObject; any failure,
 * including a failed cast to ApplicationContext, is printed and null is returned.
 */
package com.elsarix.extension.application.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;

public class MinimiseFunction implements FREFunction
{

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;

		try
		{
			result = FREObject.newObject( ((ApplicationContext)context).controller().minimise( ) );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	}

}
