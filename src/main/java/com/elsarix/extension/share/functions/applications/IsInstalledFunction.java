/*
 * Answers whether an application is installed. The package name comes from the packageName
 * property of the first argument and goes to the context's applications helper, whose answer is
 * returned as a boolean FREObject.
 */
package com.elsarix.extension.share.functions.applications;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.share.ShareContext;
import com.elsarix.extension.share.utils.Errors;

public class IsInstalledFunction
		implements FREFunction
{

	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject returnValue = null;
		
		try 
        {
        	//
        	//	GET THE PROPERTIES FROM THE AS STRUCTURE
        	//
        	
        	String packageName	= args[0].getProperty("packageName").getAsString();

        	// Stays false when v is not set, so the helper is not asked.
        	boolean result 		= false;
        	if (((ShareContext)context).v)
        	{
        		result = ((ShareContext)context).applications().isInstalled(packageName);
        	}
        	
			returnValue = FREObject.newObject( result );
		}
		catch (Exception e) {
			Errors.handleException( e );
		}

		// Null if reading the argument or building the result threw.
		return returnValue;
	}

	
	
}
