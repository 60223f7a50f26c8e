package com.elsarix.extension.pushnotifications.badge.shortcutbadger;

/**
 * A class to notify failures in the library
 */
public class ShortcutBadgeException extends Exception {

	public ShortcutBadgeException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying exception as the cause for later inspection.
	 */
	public ShortcutBadgeException(String message, Exception e) {
		super(message, e);
	}
}
