/*
 * Keeps the given extension context and inherits activity lifecycle callbacks from
 * ActivityStateListener, which the owning context forwards to it; dispose currently releases
 * nothing.
 */
package com.elsarix.extension.androidx.vectordrawable.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class VectorDrawableController extends ActivityStateListener
{
	
	private IExtensionContext _extContext;
	
	public static final String TAG = "VectorDrawableController";
	
	
	public VectorDrawableController(IExtensionContext context)
	{
		super();
		
		_extContext = context;
	}
	
	
	public void dispose()
	{
	}
	
	

}
