// Stand-in for the Adobe AIR runtime's Android activity API (com.adobe.air), which cannot be had here.
package com.adobe.air;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the AIR application's activity and passes its state changes, activity results and
 * configuration changes to the listeners that registered. The runtime's activity (AppEntry)
 * reports them here.
 */
public class AndroidActivityWrapper
{
    public enum ActivityState
    {
        STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED
    }

    private static final AndroidActivityWrapper instance = new AndroidActivityWrapper();

    private final List<ActivityResultCallback> resultListeners = new CopyOnWriteArrayList<ActivityResultCallback>();
    private final List<StateChangeCallback> stateListeners = new CopyOnWriteArrayList<StateChangeCallback>();
    private Activity activity;

    public static AndroidActivityWrapper GetAndroidActivityWrapper()
    {
        return instance;
    }

    public Activity getActivity()
    {
        return activity;
    }

    public void addActivityResultListener( ActivityResultCallback listener )
    {
        if (!resultListeners.contains( listener )) resultListeners.add( listener );
    }

    public void removeActivityResultListener( ActivityResultCallback listener )
    {
        resultListeners.remove( listener );
    }

    public void addActivityStateChangeListner( StateChangeCallback listener )
    {
        if (!stateListeners.contains( listener )) stateListeners.add( listener );
    }

    public void removeActivityStateChangeListner( StateChangeCallback listener )
    {
        stateListeners.remove( listener );
    }


    //
    // The runtime's side: its activity reports here.
    //

    public void setActivity( Activity activity )
    {
        this.activity = activity;
    }

    public void onActivityStateChanged( ActivityState state )
    {
        for (StateChangeCallback listener : stateListeners) listener.onActivityStateChanged( state );
    }

    public void onConfigurationChanged( Configuration config )
    {
        for (StateChangeCallback listener : stateListeners) listener.onConfigurationChanged( config );
    }

    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        for (ActivityResultCallback listener : resultListeners) listener.onActivityResult( requestCode, resultCode, data );
    }
}
