/*
 * Runtime entry point for the core extension. Each createContext call stores a new CoreContext in
 * the static context field, replacing any earlier one, and dispose clears it.
 */
package com.elsarix.extension.androidx.core;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class CoreExtension
        implements FREExtension
{
    public static String ID = "androidx.core";

    public static CoreContext context;



    public void initialize()
    {
    }


    public FREContext createContext( String contextType )
    {
        return context = new CoreContext();
    }


    public void dispose()
    {
        context = null;
    }

}
