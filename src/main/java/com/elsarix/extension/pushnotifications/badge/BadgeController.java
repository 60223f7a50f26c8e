/*
 * Sets the app's launcher badge count through ShortcutBadger, using the activity of the context it
 * was built with; dispose() drops that context.
 */
package com.elsarix.extension.pushnotifications.badge;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.pushnotifications.PushNotificationsExtension;
import com.elsarix.extension.pushnotifications.badge.shortcutbadger.ShortcutBadger;

public class BadgeController
{
	
	public static final String 		TAG		= "BadgeController";
	
	
	
	public BadgeController( IExtensionContext context )
	{
		_extContext = context;
	}
	
	
	public boolean setBadgeNumber( int value )
	{
		LogUtil.d( PushNotificationsExtension.ID, TAG, "setBadgeNumber( %d )", value );
        try
        {
            // Returns ShortcutBadger's own result; any exception, including one caused by a
            // context already cleared by dispose(), is printed and reported as false.
            return ShortcutBadger.applyCount( _extContext.getActivity(), value );
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
		return false;
	}
	
	
	public void dispose()
	{
		_extContext = null;
	}
	
	
	
	
	private IExtensionContext 		_extContext;
	
}
