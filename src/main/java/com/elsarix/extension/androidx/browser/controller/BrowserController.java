/*
 * Receives the lifecycle and activity-result calls that BrowserContext forwards, through its
 * ActivityStateListener base; it keeps the extension context it was built with, and dispose does
 * nothing.
 */
package com.elsarix.extension.androidx.browser.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class BrowserController
	extends ActivityStateListener
{

	public static final String TAG = "BrowserController";

	
	private IExtensionContext	_extContext;


	
	public BrowserController( IExtensionContext context )
	{
		_extContext = context;
	}
	
		
	public void dispose()
	{
		
	}
	
	
	
}
