/*
 * Holds in the static field context the context made by the most recent createContext call, so
 * other code can reach it. dispose only clears that reference and does not dispose the context
 * itself.
 */
package com.elsarix.extension.androidx.vectordrawable;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class VectordrawableExtension implements FREExtension
{
	
	public static VectordrawableContext	context;
	public static String		ID	= "androidx.vectordrawable";
	
	
	@Override
	public void dispose()
	{
		context = null;
	}
	
	
	/**
	 * contextType is ignored, and each call replaces the static context.
	 */
	@Override
	public FREContext createContext( String contextType )
	{
		context = new VectordrawableContext();
		return context;
	}
	
	
	@Override
	public void initialize()
	{
	}
	
	
}
