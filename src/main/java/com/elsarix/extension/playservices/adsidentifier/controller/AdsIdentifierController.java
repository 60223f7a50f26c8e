/*
 * Keeps the IExtensionContext it is given, as an ActivityStateListener subclass; it holds no other
 * state, and dispose does nothing, so calling it more than once changes nothing.
 */
package com.elsarix.extension.playservices.adsidentifier.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class AdsIdentifierController extends ActivityStateListener
{
	public static final String TAG = "AdsIdentifierController";

	
    /**
     * Constructor
     */
	public AdsIdentifierController( IExtensionContext extContext )
	{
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
