/*
 * Entry point the AIR runtime uses to create the play extension's native context; the static field
 * keeps the most recently created context for other code to reach.
 */
package com.elsarix.extension.play;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class playExtension implements FREExtension
{
    public static String ID = "com.google.android.play";
    public static playContext context;


    public void initialize()
    {
    }

    public FREContext createContext( String type )
    {
        context = new playContext();
        return context;
    }

    public void dispose()
    {
        context = null;
    }

}
