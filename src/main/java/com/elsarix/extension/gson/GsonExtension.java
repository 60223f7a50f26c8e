/*
 * Entry point AIR calls for the Gson extension: createContext builds a new GsonContext on every
 * call regardless of contextType and stores it in the static context field, which dispose resets
 * to null.
 */
package com.elsarix.extension.gson;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class GsonExtension implements FREExtension
{
    public static GsonContext context;

    public static String ID = "com.google.code.gson";


    @Override
    public void initialize()
    {
    }


    @Override
    public FREContext createContext(String contextType)
    {
        context = new GsonContext();
        return context;
    }


    @Override
    public void dispose()
    {
        context = null;
    }

}
