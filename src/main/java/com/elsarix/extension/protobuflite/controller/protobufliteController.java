/*
 * Controller for the protobuflite extension, built on the shared activity-state listener base
 * class; it stores the extension context it receives, and dispose has an empty body.
 */
package com.elsarix.extension.protobuflite.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class protobufliteController extends ActivityStateListener
{
	public static final String TAG = "protobufliteController";

	
    /**
     * Constructor
     */
	public protobufliteController( IExtensionContext extContext )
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
