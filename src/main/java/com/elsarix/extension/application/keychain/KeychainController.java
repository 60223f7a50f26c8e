package com.elsarix.extension.application.keychain;

import com.elsarix.core.utils.IExtensionContext;

/**
 * On this platform every operation does nothing: isSupported reports false, set and remove fail,
 * and get returns null.
 */
public class KeychainController
{
	/**
	 * Construct the controller and configure it ready for use
	 *
	 * @param context The extension context (provides dispatchEvent())
	 */
	public KeychainController( IExtensionContext context )
	{
		_extContext = context;
	}
	
	public boolean isSupported()
	{
		return false;
	}


	public boolean set( String key, String value, String host )
	{
		return false;
	}
	
	public String get( String key, String host )
	{
		return null;
	}
	
	public boolean remove( String key, String host )
	{
		return false;
	}
	
	
	// Private
	//
	
	private IExtensionContext _extContext;
	

}
