// Stand-in for the Adobe AIR runtime's FRE API (com.adobe.fre), which cannot be had here.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception
{
    public FRETypeMismatchException()
    {
        super();
    }

    public FRETypeMismatchException( String message )
    {
        super( message );
    }
}
