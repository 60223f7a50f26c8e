package com.elsarix.extension.pushnotifications.badge.shortcutbadger;

import android.content.Context;

/**
 * Sets the count on the application's launcher icon through the ShortcutBadger library.
 */
public class ShortcutBadger
{

	/** False when the launcher has no badge support or setting it fails. */
	public static boolean applyCount( Context context, int badgeCount )
	{
		return me.leolin.shortcutbadger.ShortcutBadger.applyCount( context, badgeCount );
	}

}
