/*
 * Stores the extension context it is given and overrides none of ActivityStateListener's lifecycle
 * methods; dispose does nothing.
 */
package com.elsarix.extension.androidx.exifinterface.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class exifinterfaceController extends ActivityStateListener
{
	
	private IExtensionContext _extContext;
	
	public static final String TAG = "exifinterfaceController";
	
	
	public exifinterfaceController(IExtensionContext context)
	{
		super();
		
		_extContext = context;
	}
	
	
	public void dispose()
	{
	}
	
	

}
