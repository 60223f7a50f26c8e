package com.elsarix.extension.core;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class CoreExtension implements FREExtension
{

    /**
     * The ID of the extension
     */
    public static String ID = "com.elsarix.Core";

    /**
     * The context
     */
    public static FREContext context;


    /*
	 * (non-Javadoc)
	 * @see com.adobe.fre.FREExtension#initialize()
	 */
    public void initialize()
    {
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.fre.FREExtension#createContext(java.lang.String)
     */
    public FREContext createContext( String contextType )
    {
        // Each call replaces the static field, so it always refers to the most recent context;
        // dispose clears it.
        context = new CoreContext();
        return context;
    }

    /*
     * (non-Javadoc)
     * @see com.adobe.fre.FREExtension#dispose()
     */
    public void dispose()
    {
        context = null;
    }


}
