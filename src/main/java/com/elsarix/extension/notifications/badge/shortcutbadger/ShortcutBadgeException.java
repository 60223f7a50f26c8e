/*
 * Checked exception for badge failures, holding a message and, optionally, the exception that
 * caused it.
 */
package com.elsarix.extension.notifications.badge.shortcutbadger;

public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String msg) {
        super(msg);
    }

    public ShortcutBadgeException(String msg, Exception exception) {
        super(msg, exception);
    }
}
