/*
 * Stores the IExtensionContext it is given, as an ActivityStateListener subclass; it holds no
 * other state, and dispose releases nothing.
 */
package com.elsarix.extension.reactivex.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class ReactiveXController extends ActivityStateListener
{
    public static final String TAG = "ReactiveXController";


    public ReactiveXController(IExtensionContext context)
    {
        _extContext = context;
    }


    public void dispose()
    {
    }


    private IExtensionContext _extContext;
}
