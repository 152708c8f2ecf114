package com.belnevex.hudongba.utils.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
* Handy interface to implement specific badger
 */
public interface Badger {
	/**
	 * Executes badge count update using specified badge count and launcher class name.
	 *
	 * This method is usually used to setup initial badge count for launcher icons (can be 0).
	 *
	 * The implementation of this method must throw {@link ShortcutBadgeException} if it's unable to setup badge for launcher icon.
	 */
	void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

	/**
	 * @return managed launcher component name list.
	 */
	List<String> getSupportLaunchers();
}
