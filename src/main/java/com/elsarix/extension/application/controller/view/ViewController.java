/*
 * Manages views in the host activity's content view for an AIR extension. It re-attaches or
 * refocuses the AIR surface view that FREUtils finds, and shows one bitmap overlay above the
 * content. Every method reaches the activity through the context passed to the constructor, so
 * none may be called after dispose clears it. The current overlay is kept in a field, so a new
 * overlay replaces the old one.
 */
package com.elsarix.extension.application.controller.view;

import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elsarix.core.utils.FREUtils;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.application.utils.Logger;

public class ViewController
{

    public static final String TAG = ViewController.class.getSimpleName();

    public ViewController( IExtensionContext context )
    {
        _extContext = context;
    }

    public void dispose()
    {
        _extContext = null;
    }


    //	METHODS

    /**
     * 	Removes the AIR surface view from its parent, resets its z-order flags
     * 	and re-adds it at the same index, to work around a black screen when a view
     * 	shown over AIR changes visibility.
     */
    public void blackScreenHelper()
    {
        FREUtils.listViews( _extContext.getActivity().findViewById( android.R.id.content ), "" );
        Logger.d( TAG, "blackScreenHelper" );
        SurfaceView sv = (SurfaceView) FREUtils.getAIRWindowSurfaceView( _extContext.getActivity() );
        if (sv != null)
        {
            ViewGroup contentViewGroup = (ViewGroup) sv.getParent();
            if (contentViewGroup != null)
            {
                // The index is read before removal so the surface returns to the same stacking
                // position among its siblings; addView without an index would append it last,
                // above every other child.
                int index = contentViewGroup.indexOfChild( sv );
                contentViewGroup.removeView( sv );
                // Both z-order flags are reset while the view is detached, since SurfaceView
                // z-order settings are applied when the view is attached to a window.
                sv.setZOrderMediaOverlay( false );
                sv.setZOrderOnTop( false );
                sv.requestFocus();
                contentViewGroup.addView( sv, index );
            }
        }
        else
        {

            Logger.d( TAG, "blackScreenHelper:: ERROR :: Could not retrieve AIR surface view" );


        }
    }


    public void backButtonHelper()
    {
        Logger.d( TAG, "backButtonHelper()" );
        final View view = FREUtils.getAIRWindowSurfaceView( _extContext.getActivity() );
        if (view != null)
        {
            // Giving the surface focus makes it the target of key events, so keys such as back
            // reach AIR instead of another view.
            view.requestFocus();
        }
    }


    public void addBitmapOverlay( Bitmap bitmap )
    {
        Logger.d( TAG, "addBitmapOverlay()" );
        try
        {
            // Only one overlay is tracked, so an existing one is removed first; a null bitmap
            // therefore only clears the current overlay.
            if( _imageView != null )
                removeBitmapOverlay();

            if( bitmap != null )
            {
                _imageView = new ImageView( _extContext.getActivity() );
                _imageView.setAdjustViewBounds(true);
                _imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                _imageView.setImageBitmap( bitmap );
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT );

                ViewGroup contentViewGroup = _extContext.getActivity().findViewById( android.R.id.content );
                // As the last child added, the overlay draws above the AIR surface and the other
                // content.
                contentViewGroup.addView( _imageView, lp );

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    public void removeBitmapOverlay()
    {
        Logger.d( TAG, "removeBitmapOverlay()" );
        try
        {
            if( _imageView != null )
            {
                ViewGroup contentViewGroup = _extContext.getActivity().findViewById( android.R.id.content );
                contentViewGroup.removeView( _imageView );
                _imageView = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The overlay currently in the content view, or null when none is shown.
     */
    private ImageView _imageView;

    // EXTENSION CONTEXT

    private IExtensionContext _extContext;

}
