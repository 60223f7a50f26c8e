/*
 * AIR entry point for exifinterface, with ID naming the extension. Each createContext call ignores
 * contextType, builds a new ExifinterfaceContext and stores it in the public static field, which
 * dispose sets to null.
 */
package com.elsarix.extension.androidx.exifinterface;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ExifinterfaceExtension implements FREExtension
{
    
    public static String ID = "androidx.exifinterface";
    
    @Override
    public void dispose()
    {
        context = null;
    }

    @Override
    public void initialize()
    {
    }

    @Override
    public FREContext createContext( String contextType )
    {
        context = new ExifinterfaceContext();
        return context;
    }

    public static ExifinterfaceContext context;

}
