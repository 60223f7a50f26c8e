/*
 * Lazily creates one BillingService on the first service() call and passes activity results to it.
 * dispose() releases the service, and a later service() call builds a new one.
 */
package com.elsarix.extension.inappbilling.controller;

import android.content.Intent;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class InAppBillingController
        extends ActivityStateListener
{

    public static final String TAG = "InAppBillingController";

    private IExtensionContext   _extContext;

    private BillingService      _service = null;


    public InAppBillingController( IExtensionContext extContext )
    {
        _extContext = extContext;
    }


    public BillingService service()
    {
        if (_service == null)
        {
            _service = new BillingService( _extContext );
        }
        return _service;
    }


    public void dispose()
    {
        if (_service != null)
        {
            _service.dispose();
            _service = null;
        }
    }


    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Results that arrive before service() has run, or after dispose(), are dropped, not
        // queued.
        if (_service != null)
        {
            _service.onActivityResult( requestCode, resultCode, data );
        }
    }

}
