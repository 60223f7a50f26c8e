/*
 * Keeps the IExtensionContext it was built with and gets its lifecycle hooks from
 * ActivityStateListener. It reports support unconditionally, and dispose does nothing.
 */
package com.elsarix.extension.bumptech.glide.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class GlideController
        extends ActivityStateListener
{

    public static final String TAG = "GlideController";

    /**
     * This is either a GlideContext or a GlideUnityPlugin, depending on which host built the
     * controller.
     */
    private IExtensionContext   _extContext;


    public GlideController( IExtensionContext extContext )
    {
        _extContext = extContext;
    }


    public void dispose()
    {
    }


    public boolean isSupported()
    {
        return true;
    }


}
