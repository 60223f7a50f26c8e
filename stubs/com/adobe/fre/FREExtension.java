// Stand-in for the Adobe AIR runtime's FRE API (com.adobe.fre), which cannot be had here.
package com.adobe.fre;

/**
 * The entry class of a native extension: the runtime creates it, calls initialize(), then
 * createContext() for each ExtensionContext the ActionScript side makes, and dispose() at the end.
 */
public interface FREExtension
{
    void initialize();

    FREContext createContext( String contextType );

    void dispose();
}
