/*
 * AIR extension entry point: createContext builds a new ProtobufliteContext and keeps it in a
 * static field typed as that class, replacing any earlier one, and dispose sets the field back to
 * null.
 */
package com.elsarix.extension.protobuflite;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ProtobufliteExtension implements FREExtension
{

	public static String ID = "com.google.protobuflite";
	
	public static ProtobufliteContext context;

	@Override
	public FREContext createContext(String contextType)
	{
		context = new ProtobufliteContext();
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
