/*
 * AIR extension entry point: createContext builds a new GamesContext and stores it in a public
 * static field, replacing any earlier one, and dispose sets that field back to null.
 */
package com.elsarix.extension.playservices.games;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class GamesExtension implements FREExtension
{

	public static String ID = "com.elsarix.Games";
	
	public static FREContext context;

	@Override
	public FREContext createContext(String contextType)
	{
		context = new GamesContext();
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
