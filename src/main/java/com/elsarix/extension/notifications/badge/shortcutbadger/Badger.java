/*
 * Contract for one launcher-specific badge strategy: executeBadge pushes a count to a component,
 * and getSupportLaunchers returns a list of strings.
 */
package com.elsarix.extension.notifications.badge.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface Badger
{
	void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

	List<String> getSupportLaunchers();
}
