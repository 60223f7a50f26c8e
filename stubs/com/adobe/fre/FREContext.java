// Stand-in for the Adobe AIR runtime's FRE API (com.adobe.fre), which cannot be had here.
package com.adobe.fre;

import android.app.Activity;

import com.adobe.air.AndroidActivityWrapper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An extension context. Status events go to the host: every listener added with
 * addStatusEventListener gets them, in the order they were dispatched.
 */
public abstract class FREContext
{
    /**
     * What the host (the runtime's ActionScript side) receives for each status event.
     */
    public interface StatusEventListener
    {
        void onStatusEvent( FREContext context, String code, String level );
    }

    private static final List<StatusEventListener> statusEventListeners = new CopyOnWriteArrayList<StatusEventListener>();

    public static void addStatusEventListener( StatusEventListener listener )
    {
        statusEventListeners.add( listener );
    }

    public static void removeStatusEventListener( StatusEventListener listener )
    {
        statusEventListeners.remove( listener );
    }


    public abstract Map<String, FREFunction> getFunctions();

    public abstract void dispose();

    /**
     * The activity of the AIR application, as the activity wrapper holds it.
     */
    public Activity getActivity()
    {
        return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
    }

    public void dispatchStatusEventAsync( String code, String level )
    {
        if (code == null || level == null)
        {
            throw new IllegalArgumentException( "code and level must not be null" );
        }
        for (StatusEventListener listener : statusEventListeners)
        {
            listener.onStatusEvent( this, code, level );
        }
    }
}
