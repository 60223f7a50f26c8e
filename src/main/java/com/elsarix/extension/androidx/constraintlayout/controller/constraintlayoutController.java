/*
 * Controller that holds the extension context it was built with. Its dispose does nothing, and its
 * lifecycle callbacks come from the ActivityStateListener base class.
 */
package com.elsarix.extension.androidx.constraintlayout.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class constraintlayoutController
        extends ActivityStateListener
{
    public static final String TAG = "constraintlayoutController";


    private IExtensionContext    _extContext          = null;



    public constraintlayoutController( IExtensionContext extContext )
    {
        _extContext = extContext;
    }


    public void dispose( )
    {
    }


}
