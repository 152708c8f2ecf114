/*
 * Broadcast action strings for badge count updates: a default one and one named for Oreo.
 */
package com.belnevex.hudongba.utils.shortcutbadger.impl;

public interface IntentConstants {
	String DEFAULT_INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
	String DEFAULT_OREO_INTENT_ACTION = "me.leolin.shortcutbadger.BADGE_COUNT_UPDATE";

}
