/*
 * Controller that stores the extension context it is built with and extends ActivityStateListener
 * without overriding any of its methods; dispose releases nothing.
 */
package com.elsarix.extension.kotlin.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class KotlinController
        extends ActivityStateListener {

    public static final String TAG = "KotlinController";


    public KotlinController(IExtensionContext context) {
        _extContext = context;
    }


    public void dispose() {

    }


    private IExtensionContext _extContext;
}
