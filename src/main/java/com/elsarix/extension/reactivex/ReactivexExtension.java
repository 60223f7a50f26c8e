/*
 * Entry point for the AIR native extension interface. createContext builds a new ReactiveXContext
 * for any context type and keeps it in a static field, replacing any earlier one. dispose clears
 * that field again.
 */
package com.elsarix.extension.reactivex;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class ReactivexExtension implements FREExtension
{

    public static String ID = "io.reactivex";

    static public ReactiveXContext        context;



    public ReactivexExtension()
    {
    }



    @Override
    public void initialize()
    {
    }



    @Override
    public FREContext createContext( String contextType )
    {
        ReactivexExtension.context = new ReactiveXContext( );

        return ReactivexExtension.context;
    }



    @Override
    public void dispose()
    {
        ReactivexExtension.context = null;
    }

}
