/*
 * Acts as the AIR entry point: each createContext call builds a new GlideContext and keeps only
 * the latest in a static field. dispose clears that field.
 */
package com.elsarix.extension.bumptech.glide;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class GlideExtension
        implements FREExtension
{
    /*
     * The context
     */
    private static GlideContext context;

    @Override
    public void initialize()
    {
    }

    @Override
    public FREContext createContext( final String contextType )
    {
        context = new GlideContext();
        return context;
    }

    @Override
    public void dispose()
    {
        context = null;
    }
}
