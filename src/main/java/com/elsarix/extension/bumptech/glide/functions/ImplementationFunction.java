/*
 * Native function that returns Glide.IMPLEMENTATION to ActionScript as a string. If that fails, it
 * reports an extension:error event through Errors and returns null.
 */
package com.elsarix.extension.bumptech.glide.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.bumptech.glide.Glide;
import com.elsarix.extension.bumptech.glide.utils.Errors;

public class ImplementationFunction implements FREFunction
{
	
	public ImplementationFunction() {}
	
	/**
	 * Returns the string "Android" to represent this implementation
	 */
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try 
		{
			result = FREObject.newObject( Glide.IMPLEMENTATION );
		}
		catch (Exception e) 
		{
			// The cast relies on the FREContext also implementing IExtensionContext, as
			// GlideContext does.
			Errors.handleException( (IExtensionContext)context, e );
		}
		return result;
	}

}
