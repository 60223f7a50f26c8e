/*
 * Returns ApplicationRater.VERSION to AS3, wrapped in an FREObject.
 */
package com.elsarix.extension.applicationrater.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.applicationrater.ApplicationRater;
import com.elsarix.extension.applicationrater.utils.Errors;

public class VersionFunction implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		try 
		{
			result = FREObject.newObject( ApplicationRater.VERSION );
		}
		catch (Exception e) 
		{
			// The error goes to AS3 as an extension:error event through the calling context, and
			// null is returned.
			Errors.handleException( context, e );
		}
		return result;
	}

}
