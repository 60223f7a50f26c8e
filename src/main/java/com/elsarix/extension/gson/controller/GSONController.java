/*
 * Controller for the Gson extension that stores the context it is given; dispose has no body, so
 * calling it releases nothing and leaves the stored context in place.
 */
package com.elsarix.extension.gson.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class GSONController extends ActivityStateListener
{
	public static final String TAG = "GSONController";
	
	
    public GSONController( IExtensionContext context ) 
    {
    	_extContext = context;
    }
    
    
    public void dispose()
    {

    }

	
	
	///////////////////////////////////////////////////////////
	// VARIABLES
	// 

    private IExtensionContext _extContext;
	
	
	
}
