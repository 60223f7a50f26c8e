/*
 * Controller for the androidx.work extension. It stores the owning extension context and inherits
 * its lifecycle hooks from ActivityStateListener; dispose performs no cleanup.
 */
package com.elsarix.extension.androidx.work.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class WorkController extends ActivityStateListener
{
	
	private IExtensionContext _extContext;
	
	public static final String TAG = "WorkController";
	
	
	public WorkController(IExtensionContext context)
	{
		super();
		
		_extContext = context;
	}
	
	
	public void dispose()
	{
	}
	
	

}
