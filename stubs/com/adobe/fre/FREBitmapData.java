// Stand-in for the Adobe AIR runtime's FRE API (com.adobe.fre), which cannot be had here.
package com.adobe.fre;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An ActionScript BitmapData: 32-bit pixels, stored as AIR stores them (little-endian ARGB,
 * that is B, G, R, A bytes), premultiplied, top row first. Readable between acquire() and release().
 */
public class FREBitmapData extends FREObject
{
    private final int width;
    private final int height;
    private final boolean transparent;
    private final ByteBuffer bits;
    private boolean acquired;

    private FREBitmapData( int width, int height, boolean transparent, int argb )
    {
        super( "flash.display.BitmapData" );
        this.width = width;
        this.height = height;
        this.transparent = transparent;
        this.bits = ByteBuffer.allocate( width * height * 4 ).order( ByteOrder.LITTLE_ENDIAN );
        int a = transparent ? argb >>> 24 : 0xff;
        int r = ((argb >> 16) & 0xff) * a / 255, g = ((argb >> 8) & 0xff) * a / 255, b = (argb & 0xff) * a / 255;
        int pixel = (a << 24) | (r << 16) | (g << 8) | b;
        for (int i = 0; i < width * height; i++) bits.putInt( i * 4, pixel );
    }

    /**
     * A new BitmapData; fillColor holds the four bytes A, R, G, B of the colour it is filled with.
     */
    public static FREBitmapData newBitmapData( int width, int height, boolean transparent, Byte[] fillColor )
            throws FREASErrorException, FREWrongThreadException, IllegalArgumentException
    {
        if (width <= 0 || height <= 0) throw new FREASErrorException( "Invalid BitmapData size" );
        if (fillColor == null || fillColor.length != 4) throw new IllegalArgumentException( "fillColor takes 4 bytes" );
        int argb = 0;
        for (Byte c : fillColor) argb = (argb << 8) | (c & 0xff);
        return new FREBitmapData( width, height, transparent, argb );
    }

    public void acquire() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        if (acquired) throw new IllegalStateException( "BitmapData already acquired" );
        acquired = true;
    }

    public void release() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        if (!acquired) throw new IllegalStateException( "BitmapData not acquired" );
        acquired = false;
    }

    public int getWidth() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        checkAcquired();
        return width;
    }

    public int getHeight() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        checkAcquired();
        return height;
    }

    /** The number of 32-bit pixels from the start of one row to the next. */
    public int getLineStride32() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        checkAcquired();
        return width;
    }

    public ByteBuffer getBits() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        checkAcquired();
        return bits.duplicate().order( ByteOrder.LITTLE_ENDIAN );
    }

    public boolean hasAlpha() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        checkAcquired();
        return transparent;
    }

    public boolean isPremultiplied() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        checkAcquired();
        return true;
    }

    public boolean isInvertedY() throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        checkAcquired();
        return false;
    }

    private void checkAcquired()
    {
        if (!acquired) throw new IllegalStateException( "BitmapData must be acquired first" );
    }
}
