/*
 * Entry point the AIR runtime uses for the cardview extension: createContext builds a new
 * CardviewContext for any context type and stores it in the static context field, which dispose
 * sets back to null.
 */
package com.elsarix.extension.androidx.cardview;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class CardviewExtension
	implements FREExtension
{

	public static String ID = "androidx.cardview";
	
	public static CardviewContext context;


	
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
		context = new CardviewContext();
		return context;
	}

	
	
}
