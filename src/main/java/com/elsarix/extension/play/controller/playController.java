/*
 * Per-context controller that receives activity lifecycle callbacks through ActivityStateListener
 * and keeps the extension context it was created with.
 */
package com.elsarix.extension.play.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class playController extends ActivityStateListener
{
    public static final String TAG = "playController";

    private IExtensionContext _extContext = null;


    public playController(IExtensionContext context)
    {
        _extContext = context;
    }

    public void dispose()
    {
    }

}
