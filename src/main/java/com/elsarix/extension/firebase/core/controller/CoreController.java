/*
 * Stores the extension context passed at construction; the lifecycle hooks come from
 * ActivityStateListener and dispose releases nothing.
 */
package com.elsarix.extension.firebase.core.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class CoreController
        extends ActivityStateListener
{
    public static final String TAG = "CoreController";


    private IExtensionContext  _extContext;


    public CoreController(IExtensionContext extContext)
    {
        _extContext = extContext;
    }


    public void dispose()
    {
    }


}
