package com.elsarix.core;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Base for the controllers that follow the AIR activity's lifecycle. The contexts forward each
 * activity event to it; every method does nothing unless a subclass overrides it.
 */
public abstract class ActivityStateListener
{
    public ActivityStateListener()
    {
    }

    public void onStart()
    {
    }

    public void onRestart()
    {
    }

    public void onResume()
    {
    }

    public void onPause()
    {
    }

    public void onStop()
    {
    }

    public void onDestroy()
    {
    }

    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
    }

    public void onConfigurationChanged( Configuration configuration )
    {
    }
}
