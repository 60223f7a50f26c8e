/*
 * Native function that hands the VERSION string of BrowserContext back to the AIR side as a String
 * object.
 */
package com.elsarix.extension.androidx.browser.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.androidx.browser.BrowserContext;
import com.elsarix.extension.androidx.browser.utils.Errors;

public class VersionFunction
	implements FREFunction
{
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREObject result = null;
		
		try
		{
			result = FREObject.newObject( BrowserContext.VERSION );
		}
		catch (Exception e)
		{
			 // On failure the exception goes to Errors.handleException and result stays null, so
			 // null is returned.
			 Errors.handleException( context, e );
		}
	
		return result;
	}

}
