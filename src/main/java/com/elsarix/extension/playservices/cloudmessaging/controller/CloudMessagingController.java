/*
 * Controller for the cloud messaging extension, built on the shared activity-state listener base
 * class; it stores the extension context it receives, and dispose has an empty body.
 */
package com.elsarix.extension.playservices.cloudmessaging.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class CloudMessagingController extends ActivityStateListener
{
	public static final String TAG = "CloudMessagingController";

	
    /**
     * Constructor
     */
	public CloudMessagingController( IExtensionContext extContext )
	{
		// Stored in the private field declared at the bottom of the class.
		_extContext = extContext;
		
	}
	
	
    /**
     * Dispose data
     */
	public void dispose()
	{
	
	}
	
	// PRIVATE / PROTECTED ///////////////////////////////////////////////////////////////////////////////////////////
	
	// Extension Reference
	private IExtensionContext					_extContext;
	
	
}
