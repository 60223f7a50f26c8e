/*
 * Entry point for the extension. createContext builds a PlayServicesBaseContext and keeps the
 * latest one in the static context field; dispose clears that field without disposing the context
 * itself.
 */
package com.elsarix.extension.playservices.base;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class PlayServicesBaseExtension implements FREExtension
{
    public static PlayServicesBaseContext context;


    @Override
    public FREContext createContext( String contextType )
    {
        return context = new PlayServicesBaseContext();
    }


    @Override
    public void initialize()
    {
    }


    @Override
    public void dispose()
    {
        context = null;
    }

}
