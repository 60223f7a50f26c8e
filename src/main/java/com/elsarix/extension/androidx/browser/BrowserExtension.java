/*
 * Entry point the AIR runtime uses for the browser extension: createContext builds a new
 * BrowserContext for any context type and stores it in the static context field, which dispose
 * clears.
 */
package com.elsarix.extension.androidx.browser;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class BrowserExtension
	implements FREExtension
{

	public static String ID = "androidx.browser";
	
	public static BrowserContext context;


	
	//--------------------------------------
	// LIFE CYCLE
	//

	@Override
	public void initialize()
	{
	}

	@Override
	public void dispose()
	{
		context = null;
	}

	@Override
	public FREContext createContext( String contextType )
	{
		context = new BrowserContext();
		return context;
	}

	
	
}
