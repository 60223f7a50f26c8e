/*
 * Keeps the extension context that creates it and relies on ActivityStateListener for its
 * lifecycle hooks; dispose has nothing to release.
 */
package com.elsarix.extension.firebase.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class FirebaseController
        extends ActivityStateListener
{
    public static final String TAG = "FirebaseController";


    private IExtensionContext  _extContext;


    public FirebaseController(IExtensionContext extContext)
    {
        _extContext = extContext;
    }


    public void dispose()
    {
    }


}
