/*
 * Entry point the runtime uses for the extension. Each createContext call builds a new
 * ConstraintlayoutContext and stores it in the static context field, replacing any earlier one.
 * Dispose clears that field.
 */
package com.elsarix.extension.androidx.constraintlayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ConstraintlayoutExtension
        implements FREExtension
{
    public static String ID = "androidx.constraintlayout";

    public static ConstraintlayoutContext context;



    public void initialize()
    {
    }


    public FREContext createContext( String contextType )
    {
        return context = new ConstraintlayoutContext();
    }


    public void dispose()
    {
        context = null;
    }

}
