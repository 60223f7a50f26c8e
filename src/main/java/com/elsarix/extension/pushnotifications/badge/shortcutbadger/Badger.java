package com.elsarix.extension.pushnotifications.badge.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * A Badger sets the badge number on the launchers it supports.
 */
public interface Badger
{
	
	void executeBadge( Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;
	
	/**
	 * Lists the launchers this badger can set a badge on.
	 */
	List<String> getSupportLaunchers();
	
}
