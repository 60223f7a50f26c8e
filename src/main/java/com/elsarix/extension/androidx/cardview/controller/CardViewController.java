/*
 * Receives the lifecycle and activity-result calls that CardviewContext forwards, through its
 * ActivityStateListener base; it keeps the extension context it was built with, and dispose does
 * nothing.
 */
package com.elsarix.extension.androidx.cardview.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class CardViewController
	extends ActivityStateListener
{

	public static final String TAG = "CardViewController";

	
	private IExtensionContext	_extContext;


	
	public CardViewController( IExtensionContext context )
	{
		_extContext = context;
	}
	
		
	public void dispose()
	{
		
	}
	
	
	
}
