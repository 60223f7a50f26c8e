/*
 * Sets the launcher icon badge count by passing the extension's activity and the count to
 * ShortcutBadger.applyCount. Any exception is printed and reported as false. dispose clears the
 * stored context, so a later setBadgeNumber throws inside the try and also returns false.
 */
package com.elsarix.extension.notifications.badge;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.notifications.NotificationsExtension;
import com.elsarix.extension.notifications.badge.shortcutbadger.ShortcutBadger;

public class BadgeController
{
	public static final String TAG = "BadgeController";


	public BadgeController( IExtensionContext extContext )
	{
		_extContext = extContext;
	}


	public void dispose()
	{
		_extContext = null;
	}


	public boolean setBadgeNumber( int count )
	{
		LogUtil.d( NotificationsExtension.ID,TAG, "setBadgeNumber( %d )", count );
		try
		{
			return ShortcutBadger.applyCount( _extContext.getActivity(), count );
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}


	private IExtensionContext _extContext;

}
