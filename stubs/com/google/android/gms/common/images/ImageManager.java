// Stand-in for Google Play services' image loader (play-services-base), whose real one asks the
// Play services app for each image.
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;

/** Loads an image by its URI through the content resolver and answers on the main thread. */
public final class ImageManager
{
    public interface OnImageLoadedListener
    {
        void onImageLoaded( Uri uri, Drawable drawable, boolean isRequestedDrawable );
    }

    private final Context context;
    private final Handler main = new Handler( Looper.getMainLooper() );

    private ImageManager( Context context )
    {
        this.context = context;
    }

    public static ImageManager create( Context context )
    {
        return new ImageManager( context.getApplicationContext() );
    }

    public void loadImage( final OnImageLoadedListener listener, final Uri uri )
    {
        Drawable drawable = null;
        try (InputStream in = context.getContentResolver().openInputStream( uri ))
        {
            Bitmap bitmap = BitmapFactory.decodeStream( in );
            drawable = bitmap == null ? null : new BitmapDrawable( context.getResources(), bitmap );
        }
        catch (Exception e)
        {
            drawable = null;
        }
        final Drawable loaded = drawable;
        main.post( () -> listener.onImageLoaded( uri, loaded, loaded != null ) );
    }
}
