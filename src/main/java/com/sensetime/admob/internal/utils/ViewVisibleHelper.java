package com.sensetime.admob.internal.utils;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.PowerManager;
import android.view.View;

/**
 * Whether an ad view can count as seen.
 */
public class ViewVisibleHelper {

    /**
     * True when the screen is on and unlocked, the view is shown, and at least the given percent of
     * its area is on screen.
     */
    public static boolean canShow(Context context, View view, int percent) {
        if (context == null || view == null || !view.isShown()
                || !isScreenOnAndNotInKeygaurdInputMode(context)) {
            return false;
        }
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) {
            return false;
        }
        long total = (long) view.getWidth() * view.getHeight();
        long visible = (long) rect.width() * rect.height();
        return total > 0 && visible * 100 >= total * percent;
    }

    public static boolean isScreenOnAndNotInKeygaurdInputMode(Context context) {
        if (context == null) {
            return false;
        }
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        boolean screenOn = power != null && power.isInteractive();
        boolean locked = keyguard != null && keyguard.inKeyguardRestrictedInputMode();
        return screenOn && !locked;
    }
}
