/*
 * Entry point that AIR calls to create the native context for the androidx.work extension. It
 * keeps the newest context in a static field so other code can reach it.
 */
package com.elsarix.extension.androidx.work;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class WorkExtension implements FREExtension
{
	
	public static WorkContext	context;
	public static String		ID	= "androidx.work";
	
	
	@Override
	public void dispose()
	{
		// This only clears the static reference; the context's own dispose is not called here.
		context = null;
	}
	
	
	/**
	 * contextType is ignored, and each call replaces the static context.
	 */
	@Override
	public FREContext createContext( String contextType )
	{
		context = new WorkContext();
		return context;
	}
	
	
	@Override
	public void initialize()
	{
	}
	
	
}
