// Stand-in for the Pushy SDK's PushyException (me.pushy:sdk), which is not served here.
package me.pushy.sdk;

public class PushyException extends Exception
{
    public PushyException( String message )
    {
        super( message );
    }
}
