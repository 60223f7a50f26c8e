// Stand-in for the Adobe AIR runtime's FRE API (com.adobe.fre), which cannot be had here.
package com.adobe.fre;

public class FREWrongThreadException extends Exception
{
    public FREWrongThreadException()
    {
        super();
    }

    public FREWrongThreadException( String message )
    {
        super( message );
    }
}
