/*
 * Entry point the AIR runtime uses to create the game-services native context; it keeps the most
 * recent context in a public static field and clears that field on dispose.
 */
package com.elsarix.extension.gameservices;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class GameServicesExtension implements FREExtension
{
    static public String ID = "com.elsarix.GameServices";
    public static FREContext context = null;

	// ------------------------------------------------------------------------------------------------------------
	//
	//	Public API
	//
	// ------------------------------------------------------------------------------------------------------------

	@Override
	public FREContext createContext( String type )
	{
		// The type argument is ignored; each call builds a new context and overwrites the static
		// field.
		return context = new GameServicesContext();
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
