/*
 * Sets the unread count on the launcher icon by broadcasting it together with this app's launcher
 * activity. On the first call, initBadger looks up the package's launch component and creates a
 * DefaultBadger; both are kept in static fields and reused for every later call. applyCountOrThrow
 * turns any failure into ShortcutBadgeException, and applyCount turns that into false.
 */
package com.belnevex.hudongba.utils.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.belnevex.hudongba.utils.shortcutbadger.impl.IntentConstants;

import java.util.Collections;
import java.util.List;

/**
 * Sets the unread count on the launcher icon (ShortcutBadger's scheme): the count goes to the
 * launcher as the BADGE_COUNT_UPDATE broadcast naming this app's launcher activity. A count of 0
 * removes the badge. Failures are logged and reported as false, never thrown.
 */
public final class ShortcutBadger {

    private static final String LOG_TAG = "ShortcutBadger";

    private static final String EXTRA_BADGE_COUNT = "badge_count";
    private static final String EXTRA_BADGE_COUNT_PACKAGE_NAME = "badge_count_package_name";
    private static final String EXTRA_BADGE_COUNT_CLASS_NAME = "badge_count_class_name";

    /**
     * Null until the first call succeeds in finding the launch intent; after a failure, the next
     * call tries again.
     */
    private static Badger badger;
    /**
     * The component named in the broadcast, so the launcher knows which icon gets the badge.
     */
    private static ComponentName launcherComponent;

    private ShortcutBadger() {
    }

    public static boolean applyCount(Context context, int badgeCount) {
        try {
            applyCountOrThrow(context, badgeCount);
            return true;
        } catch (ShortcutBadgeException e) {
            Log.d(LOG_TAG, "Unable to execute badge", e);
            return false;
        }
    }

    /**
     * A count of 0 removes the badge.
     */
    public static boolean removeCount(Context context) {
        return applyCount(context, 0);
    }

    public static void applyCountOrThrow(Context context, int badgeCount) throws ShortcutBadgeException {
        if (badger == null && !initBadger(context)) {
            throw new ShortcutBadgeException("No default launcher available");
        }
        try {
            // Negative counts are clamped, so -5 is sent as 0 and clears the badge.
            badger.executeBadge(context, launcherComponent, Math.max(0, badgeCount));
        } catch (Exception e) {
            throw new ShortcutBadgeException("Unable to execute badge", e);
        }
    }

    private static boolean initBadger(Context context) {
        // Only packages with a launcher activity have an icon that can carry a badge.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null || launchIntent.getComponent() == null) {
            Log.e(LOG_TAG, "Unable to find launch intent for package " + context.getPackageName());
            return false;
        }
        launcherComponent = launchIntent.getComponent();
        badger = new DefaultBadger();
        return true;
    }

    /** The broadcast most launchers that show counts listen to. */
    static final class DefaultBadger implements Badger {

        @Override
        public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
            // The count and the target component travel as extras on the same broadcast.
            Intent intent = new Intent(IntentConstants.DEFAULT_INTENT_ACTION);
            intent.putExtra(EXTRA_BADGE_COUNT, badgeCount);
            intent.putExtra(EXTRA_BADGE_COUNT_PACKAGE_NAME, componentName.getPackageName());
            intent.putExtra(EXTRA_BADGE_COUNT_CLASS_NAME, componentName.getClassName());
            context.sendBroadcast(intent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent oreoIntent = new Intent(IntentConstants.DEFAULT_OREO_INTENT_ACTION);
                // On Android O and later, the same extras are sent again under a second action.
                oreoIntent.putExtras(intent);
                context.sendBroadcast(oreoIntent);
            }
        }

        @Override
        public List<String> getSupportLaunchers() {
            // An empty list: this badger does not limit itself to particular launchers.
            return Collections.emptyList();
        }
    }
}
