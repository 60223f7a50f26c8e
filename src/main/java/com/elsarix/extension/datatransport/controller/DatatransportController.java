/*
 * Holds the extension context that created it and adds no behaviour of its own, so lifecycle calls
 * run ActivityStateListener's hooks and dispose releases nothing.
 */
package com.elsarix.extension.datatransport.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class DatatransportController extends ActivityStateListener
{
    public static final String TAG = "DatatransportController";


    public DatatransportController(IExtensionContext context)
    {
        _extContext = context;
    }


    public void dispose()
    {
    }


    private IExtensionContext _extContext;
}
