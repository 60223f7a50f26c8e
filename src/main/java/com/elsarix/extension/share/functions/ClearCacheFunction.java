/*
 * Native function that casts the context to ShareContext and asks its share controller to clear
 * the cache. It passes any exception to the error handler, always returns null, and does not check
 * the initialised flag first.
 */
package com.elsarix.extension.share.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.share.ShareContext;
import com.elsarix.extension.share.utils.Errors;

public class ClearCacheFunction implements FREFunction
{
	public static final String TAG = "ClearCacheFunction";
	
	
	
	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		try
		{
			ShareContext ctx = (ShareContext)context;
			ctx.shareController().clearCache();
		}
		catch (Exception e) 
		{
			Errors.handleException( context, e );
		}
		
		return null;
	}
	
	
}
