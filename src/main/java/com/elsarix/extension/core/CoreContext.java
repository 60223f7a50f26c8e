/*
 * AIR context for the core extension. It exposes isSupported, version and implementation to
 * ActionScript, holds no state, and its dispose does nothing.
 */
package com.elsarix.extension.core;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.core.functions.ImplementationFunction;
import com.elsarix.extension.core.functions.IsSupportedFunction;
import com.elsarix.extension.core.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class CoreContext extends FREContext 
{
	/**
	 * These fields are public static and not final, so any code can reassign them at runtime.
	 */
	public static String VERSION			= "2.0";
	public static String IMPLEMENTATION	= "Android";
	

	@Override
	public Map<String, FREFunction> getFunctions() 
	{
        // The keys are the names ActionScript calls, and each call to getFunctions builds a new
        // map with new function objects.
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
         
        // Default Functions
        functionMap.put("isSupported", 		new IsSupportedFunction());
        functionMap.put("version", 			new VersionFunction());
        functionMap.put("implementation", 	new ImplementationFunction());
 
        return functionMap;
	}
	
	
	@Override
	public void dispose() 
	{
	}
	
	
}
