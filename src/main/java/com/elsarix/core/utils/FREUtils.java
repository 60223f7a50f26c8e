package com.elsarix.core.utils;

import android.app.Activity;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

/**
 * Helpers for the AIR runtime: its views, ActionScript arrays and error reporting.
 */
public class FREUtils
{
    private static final String TAG = "FREUtils";

    private static final String AIR_SURFACE_VIEW_CLASS = "com.adobe.air.AIRWindowSurfaceView";

    /**
     * Returns the surface view AIR draws the stage into: the first view, depth-first under the
     * activity's content view, whose class is AIR's surface view class; otherwise the first
     * SurfaceView there; null if there is none.
     */
    public static View getAIRWindowSurfaceView( Activity activity )
    {
        if (activity == null)
        {
            return null;
        }
        View content = activity.findViewById( android.R.id.content );
        View view = findSurfaceView( content, true );
        return view != null ? view : findSurfaceView( content, false );
    }

    private static View findSurfaceView( View view, boolean airOnly )
    {
        if (view == null)
        {
            return null;
        }
        if (airOnly ? AIR_SURFACE_VIEW_CLASS.equals( view.getClass().getName() ) : view instanceof SurfaceView)
        {
            return view;
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                View found = findSurfaceView( group.getChildAt( i ), airOnly );
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Logs the view tree under root, one view a line, each level indented further.
     */
    public static void listViews( ViewGroup root, String indent )
    {
        if (root == null)
        {
            return;
        }
        String prefix = indent == null ? "" : indent;
        Log.d( TAG, prefix + describe( root ) );
        for (int i = 0; i < root.getChildCount(); i++)
        {
            View child = root.getChildAt( i );
            if (child instanceof ViewGroup)
            {
                listViews( (ViewGroup) child, prefix + "  " );
            }
            else if (child != null)
            {
                Log.d( TAG, prefix + "  " + describe( child ) );
            }
        }
    }

    private static String describe( View view )
    {
        return view.getClass().getName() + " id=" + view.getId() + " visibility=" + view.getVisibility();
    }

    /**
     * Reads an ActionScript Array (or Vector) of Strings. A null element gives a null entry.
     */
    public static String[] GetObjectAsArrayOfStrings( FREArray array )
            throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        String[] result = new String[ (int) array.getLength() ];
        for (int i = 0; i < result.length; i++)
        {
            FREObject item = array.getObjectAt( i );
            result[ i ] = item == null ? null : item.getAsString();
        }
        return result;
    }

    /**
     * Reads an ActionScript Array (or Vector) of integers.
     */
    public static int[] GetObjectAsArrayOfNumbers( FREArray array )
            throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException, IllegalStateException
    {
        int[] result = new int[ (int) array.getLength() ];
        for (int i = 0; i < result.length; i++)
        {
            result[ i ] = array.getObjectAt( i ).getAsInt();
        }
        return result;
    }

    /**
     * Prints the stack trace and, when there is a context, sends "extension:error" with the
     * exception's message (its toString when the message is null).
     */
    public static void handleException( FREContext ctx, Exception e )
    {
        if (e != null)
        {
            e.printStackTrace();
        }
        if (ctx != null)
        {
            String message = e == null ? "" : (e.getMessage() != null ? e.getMessage() : e.toString());
            try
            {
                ctx.dispatchStatusEventAsync( "extension:error", message );
            }
            catch (RuntimeException dispatchError)
            {
                // A disposed context cannot report; the trace above is all there is.
            }
        }
    }
}
