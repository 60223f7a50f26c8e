// Stand-in for the Adobe AIR runtime's FRE API (com.adobe.fre), which cannot be had here.
package com.adobe.fre;

import java.nio.ByteBuffer;

/**
 * An ActionScript ByteArray. Its bytes can be read only between acquire() and release().
 */
public class FREByteArray extends FREObject
{
    private byte[] bytes;
    private boolean acquired;

    private FREByteArray( byte[] bytes )
    {
        super( "flash.utils.ByteArray" );
        this.bytes = bytes;
    }

    /** The host's way to hand a ByteArray with content to a function. */
    public static FREByteArray newByteArray( byte[] content ) throws FREWrongThreadException
    {
        return new FREByteArray( content.clone() );
    }

    public void acquire() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        if (acquired) throw new IllegalStateException( "ByteArray already acquired" );
        acquired = true;
    }

    public void release() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        if (!acquired) throw new IllegalStateException( "ByteArray not acquired" );
        acquired = false;
    }

    public long getLength() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        checkAcquired();
        return bytes.length;
    }

    public ByteBuffer getBytes() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        checkAcquired();
        return ByteBuffer.wrap( bytes );
    }

    private void checkAcquired()
    {
        if (!acquired) throw new IllegalStateException( "ByteArray must be acquired first" );
    }
}
