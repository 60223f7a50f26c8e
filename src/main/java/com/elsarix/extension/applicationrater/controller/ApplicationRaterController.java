/*
 * Holds the extension context and builds a ReviewController from it on first request, so the Play
 * review manager is created only when review code first asks for it.
 */
package com.elsarix.extension.applicationrater.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class ApplicationRaterController
        extends ActivityStateListener
{

    public static final String TAG = "ApplicationRaterController";

    private IExtensionContext   _extContext;

    private ReviewController    _reviewController = null;


    public ApplicationRaterController( IExtensionContext extContext )
    {
        _extContext = extContext;
    }


    public ReviewController reviewController()
    {
        if (_reviewController == null)
        {
            // Cached for this controller's life; dispose leaves it in place.
            _reviewController = new ReviewController( _extContext );
        }
        return _reviewController;
    }


    public void dispose()
    {
    }

}
