// Stand-in for the Adobe AIR runtime's FRE API (com.adobe.fre), which cannot be had here.
package com.adobe.fre;

public class FRENoSuchNameException extends Exception
{
    public FRENoSuchNameException()
    {
        super();
    }

    public FRENoSuchNameException( String message )
    {
        super( message );
    }
}
