/*
 * Broadcast action names for badge-count updates: a default one and one under this extension's
 * package.
 */
package com.elsarix.extension.pushnotifications.badge.shortcutbadger.impl;

public interface IntentConstants {

    String DEFAULT_INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    // Oreo
    String DEFAULT_OREO_INTENT_ACTION ="com.elsarix.extension.pushnotifications.badge.shortcutbadger.BADGE_COUNT_UPDATE";
}
