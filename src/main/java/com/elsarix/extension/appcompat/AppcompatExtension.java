/*
 * FREExtension entry point for the appcompat extension. It creates the native context and keeps
 * the latest one in a public static field for access from elsewhere in the extension.
 */
package com.elsarix.extension.appcompat;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class AppcompatExtension implements FREExtension
{
	
	public static AppcompatContext	context;
	public static String		ID	= "androidx.appcompat";
	
	
	@Override
	public void dispose()
	{
		// Clears only the static reference; the AppcompatContext itself is not disposed by this
		// method.
		context = null;
	}
	
	
	/**
	 * contextType is ignored, and each call replaces the static context.
	 */
	@Override
	public FREContext createContext( String contextType )
	{
		context = new AppcompatContext();
		return context;
	}
	
	
	@Override
	public void initialize()
	{
	}
	
	
}
