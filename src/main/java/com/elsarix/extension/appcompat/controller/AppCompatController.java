/*
 * Holds an extension context passed in at construction for an activity-state listener; dispose
 * performs no work.
 */
package com.elsarix.extension.appcompat.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class AppCompatController
        extends ActivityStateListener
{
    public static final String TAG = "AppCompatController";

    private IExtensionContext _extContext;


    public AppCompatController( IExtensionContext extContext )
    {
        super();
        _extContext = extContext;
    }


    public void dispose()
    {
    }

}
