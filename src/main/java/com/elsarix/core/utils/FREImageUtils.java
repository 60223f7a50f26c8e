package com.elsarix.core.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.adobe.fre.FREBitmapData;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREWrongThreadException;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

/**
 * Conversions between AIR BitmapData and Android bitmaps.
 */
public class FREImageUtils
{
    /**
     * Copies a BitmapData into a new ARGB_8888 Bitmap. The BitmapData is acquired for the copy
     * and released afterwards. Its pixels are 32-bit little-endian ARGB (bytes B, G, R, A);
     * premultiplied colours are unpremultiplied and an inverted Y axis is turned upright.
     */
    public static Bitmap bitmapDataToBitmap( FREBitmapData bitmapData )
            throws FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        bitmapData.acquire();
        try
        {
            int width = bitmapData.getWidth();
            int height = bitmapData.getHeight();
            int stride = bitmapData.getLineStride32();
            boolean hasAlpha = bitmapData.hasAlpha();
            boolean premultiplied = bitmapData.isPremultiplied();
            boolean invertedY = bitmapData.isInvertedY();

            ByteBuffer bits = bitmapData.getBits().duplicate();
            bits.order( ByteOrder.LITTLE_ENDIAN );
            bits.rewind();
            IntBuffer source = bits.asIntBuffer();

            int[] pixels = new int[ width * height ];
            for (int y = 0; y < height; y++)
            {
                source.position( (invertedY ? height - 1 - y : y) * stride );
                source.get( pixels, y * width, width );
            }
            for (int i = 0; i < pixels.length; i++)
            {
                int pixel = pixels[ i ];
                int a = pixel >>> 24;
                if (!hasAlpha)
                {
                    pixels[ i ] = pixel | 0xff000000;
                }
                else if (premultiplied && a < 255)
                {
                    pixels[ i ] = a == 0 ? 0 : (a << 24)
                            | (unpremultiply( (pixel >> 16) & 0xff, a ) << 16)
                            | (unpremultiply( (pixel >> 8) & 0xff, a ) << 8)
                            | unpremultiply( pixel & 0xff, a );
                }
            }

            Bitmap bitmap = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
            bitmap.setPixels( pixels, 0, width, 0, 0, width, height );
            bitmap.setHasAlpha( hasAlpha );
            return bitmap;
        }
        finally
        {
            bitmapData.release();
        }
    }

    private static int unpremultiply( int component, int alpha )
    {
        return Math.min( 255, (component * 255 + alpha / 2) / alpha );
    }

    /**
     * Writes the BitmapData to cacheDir/folderName/fileName as JPEG. Returns the file, or null on
     * any failure.
     */
    public static File bitmapDataToCacheFile( Activity activity, FREBitmapData bitmapData, String folderName, String fileName )
    {
        Bitmap bitmap = null;
        try
        {
            File folder = new File( activity.getCacheDir(), folderName );
            if (!folder.isDirectory() && !folder.mkdirs())
            {
                return null;
            }
            File file = new File( folder, fileName );

            bitmap = bitmapDataToBitmap( bitmapData );
            boolean written;
            try (FileOutputStream out = new FileOutputStream( file ))
            {
                written = bitmap.compress( Bitmap.CompressFormat.JPEG, 90, out );
            }
            if (!written)
            {
                file.delete();
                return null;
            }
            return file;
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            if (bitmap != null)
            {
                bitmap.recycle();
            }
        }
    }

    /**
     * Returns the drawable as a bitmap: its own bitmap for a BitmapDrawable, otherwise the
     * drawable drawn at its intrinsic size (1x1 when it has none). Null for a null drawable.
     */
    public static Bitmap drawableToBitmap( Drawable drawable )
    {
        if (drawable == null)
        {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null)
        {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max( drawable.getIntrinsicWidth(), 1 );
        int height = Math.max( drawable.getIntrinsicHeight(), 1 );
        Bitmap bitmap = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
        Canvas canvas = new Canvas( bitmap );
        drawable.setBounds( 0, 0, width, height );
        drawable.draw( canvas );
        return bitmap;
    }

    /**
     * Encodes the bitmap's pixels for rebuilding a BitmapData on the ActionScript side (for
     * example with BitmapData.setPixels on a ByteArray of the decoded data).
     * Layout: 4 bytes per pixel in the order A, R, G, B (not premultiplied), rows top to bottom,
     * each row left to right, with nothing before or after; Base64 without line breaks
     * (android.util.Base64.NO_WRAP). The width and height are not included.
     */
    public static String drawBitmapToBitmapDataBase64String( Bitmap bitmap )
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[ width * height ];
        bitmap.getPixels( pixels, 0, width, 0, 0, width, height );

        ByteBuffer bytes = ByteBuffer.allocate( pixels.length * 4 ).order( ByteOrder.BIG_ENDIAN );
        bytes.asIntBuffer().put( pixels );
        return Base64.encodeToString( bytes.array(), Base64.NO_WRAP );
    }
}
