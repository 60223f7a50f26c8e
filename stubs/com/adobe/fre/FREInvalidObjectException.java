// Stand-in for the Adobe AIR runtime's FRE API (com.adobe.fre), which cannot be had here.
package com.adobe.fre;

public class FREInvalidObjectException extends Exception
{
    public FREInvalidObjectException()
    {
        super();
    }

    public FREInvalidObjectException( String message )
    {
        super( message );
    }
}
