/*
 * Shared broadcast action strings for badge-count update intents: a default action and a
 * package-prefixed alternative.
 */
package com.elsarix.extension.notifications.badge.shortcutbadger.impl;

public interface IntentConstants{
    String DEFAULT_INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    String DEFAULT_OREO_INTENT_ACTION = "com.elsarix.extension.notifications.badge.shortcutbadger.BADGE_COUNT_UPDATE";
}
