/*
 * Native function that returns the share controller's support flag as a boolean FREObject once the
 * context is initialised.
 */
package com.elsarix.extension.share.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.share.ShareContext;
import com.elsarix.extension.share.utils.Errors;

public class IsShareSupportedFunction implements FREFunction
{
	
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		// Stays null when the context is uninitialised or an exception is caught, so the caller
		// can get null instead of false.
		FREObject result = null;
		try
		{
			ShareContext ctx = (ShareContext)context;
			if (ctx.initialised)
			{
				result = FREObject.newObject( ctx.shareController().isShareSupported() );
			}
		}
		catch (Exception e)
		{
			Errors.handleException( context, e );
		}
		return result;
	}
	
	
}
