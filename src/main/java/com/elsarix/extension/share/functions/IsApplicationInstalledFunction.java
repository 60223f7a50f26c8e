/*
 * Native function that reads a package name from the first argument and returns, as a boolean
 * FREObject, whether the share controller reports that package installed.
 */
package com.elsarix.extension.share.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.share.ShareContext;
import com.elsarix.extension.share.utils.Errors;

public class IsApplicationInstalledFunction implements FREFunction
{
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREObject result = null;
		try
		{
			String packagename = args[0].getAsString();
			
			ShareContext ctx = (ShareContext)context;
			// Stays false while the context is uninitialised, so the caller gets false rather than
			// null.
			boolean value = false;
			if (ctx.initialised)
			{
				value = ctx.shareController().isApplicationInstalled( packagename );
			}
			result = FREObject.newObject( value );
		}
		catch (Exception e) 
		{
			// Any failure, such as a missing argument, leaves result null.
			Errors.handleException( e );
		}
		return result;
	}
	
	
}
