/*
 * Used by the AIR runtime to create contexts for this extension. createContext ignores the
 * requested type, builds a new ApplicationContext and stores it in the static context field,
 * replacing any earlier one. dispose clears that field.
 */
package com.elsarix.extension.application;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ApplicationExtension
        implements FREExtension
{

    public static String ID      = "com.elsarix.Application";
    public static ApplicationContext context;


    @Override
    public FREContext createContext( String contextType )
    {
        context = new ApplicationContext();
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
