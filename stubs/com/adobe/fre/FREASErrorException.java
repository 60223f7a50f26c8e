// Stand-in for the Adobe AIR runtime's FRE API (com.adobe.fre), which cannot be had here.
package com.adobe.fre;

public class FREASErrorException extends Exception
{
    public FREASErrorException()
    {
        super();
    }

    public FREASErrorException( String message )
    {
        super( message );
    }
}
