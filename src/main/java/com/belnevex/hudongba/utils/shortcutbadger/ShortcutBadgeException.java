/*
 * Checked exception that Badger.executeBadge throws when it cannot set a launcher icon's badge.
 */
package com.belnevex.hudongba.utils.shortcutbadger;

/**
 * Basic exception for Badger.
 */
public class ShortcutBadgeException extends Exception {
	public ShortcutBadgeException(String message) {
		super(message);
	}

	public ShortcutBadgeException(String message, Exception nested) {
		super(message, nested);
	}
}
