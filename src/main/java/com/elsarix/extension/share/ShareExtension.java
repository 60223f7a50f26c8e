package com.elsarix.extension.share;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ShareExtension implements FREExtension
{

	/**
	 * The context, set by createContext and cleared by dispose; Errors reports through it.
	 */
	public static ShareContext context;


	public void initialize()
	{
	}


	public FREContext createContext( String contextType )
	{
		context = new ShareContext();
		return context;
	}


	public void dispose()
	{
		context = null;
	}

}
