/*
 * Runtime entry point for the Guava extension: each createContext call ignores the type and stores
 * a new GuavaContext in a static field, which dispose clears.
 */
package com.elsarix.extension.guava;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class GuavaExtension implements FREExtension
{
	public static String       ID           = "com.google.guava";
	public static GuavaContext context;

	
	
	@Override
	public FREContext createContext( String contextType )
	{
		context = new GuavaContext( );
		return context;
	}


	
	@Override
	public void dispose()
	{
		context = null;
	}


	
	@Override
	public void initialize()
	{
	}
	
	
	
}
