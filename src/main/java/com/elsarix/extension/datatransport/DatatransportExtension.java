/*
 * Serves as the AIR runtime's entry point: createContext builds a new DatatransportContext for any
 * context type and keeps the latest one in the static field until dispose clears it.
 */
package com.elsarix.extension.datatransport;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class DatatransportExtension implements FREExtension
{
    public static DatatransportContext context;

    public static String ID = "com.google.android.datatransport";


    @Override
    public void initialize()
    {
    }


    @Override
    public FREContext createContext(String contextType)
    {
        context = new DatatransportContext();
        return context;
    }


    @Override
    public void dispose()
    {
        context = null;
    }

}
