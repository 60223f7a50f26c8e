/*
 * Controller shared by the AIR and Unity entry points. It keeps a reference to its owning context,
 * reports support unconditionally, and has nothing to release on dispose.
 */
package com.elsarix.extension.androidx.emoji2.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;

public class Emoji2Controller extends ActivityStateListener
{
	
	public static final String TAG  = "Emoji2Controller";
    
	
    private IExtensionContext _extContext;
	
    public Emoji2Controller( IExtensionContext context )
    {
        this._extContext = context;
    }

    public boolean isSupported()
    {
        return true;
    }

    public void dispose()
    {
    }

    
}
