/*
 * Native function that returns Glide.VERSION to ActionScript as a string. On failure it reports an
 * extension:error event and returns null.
 */
package com.elsarix.extension.bumptech.glide.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.bumptech.glide.Glide;
import com.elsarix.extension.bumptech.glide.utils.Errors;

public class VersionFunction implements FREFunction
{
	
	public VersionFunction() {}
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try 
		{
			result = FREObject.newObject( Glide.VERSION );
		}
		catch (Exception e) 
		{
			// The cast requires a context that implements IExtensionContext, such as GlideContext.
			Errors.handleException( (IExtensionContext)context, e );
		}
		return result;
	}

}
