/*
 * AIR entry point that hands out a new Emoji2Context on each createContext call and keeps only the
 * latest in a private static field, which dispose clears.
 */
package com.elsarix.extension.androidx.emoji2;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Emoji2Extension implements FREExtension
{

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
        context = new Emoji2Context();
        return context;
    }

    private static Emoji2Context context;

}
