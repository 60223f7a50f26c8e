// Stand-in for the Adobe AIR runtime's FRE API (com.adobe.fre), which cannot be had here.
package com.adobe.fre;

/**
 * A native function that the ActionScript side calls by its key in FREContext.getFunctions().
 */
public interface FREFunction
{
    FREObject call( FREContext context, FREObject[] args );
}
