package com.belnevex.hudongba.utils;

import android.app.Activity;

/**
 * Status bar colour and text mode (StatusBarColorUtils) under the name its caller uses.
 */
public class StatusBarUtils extends StatusBarColorUtils {

    public static void setColor(Activity activity, int colorRes) {
        setStatusBarColor(activity, colorRes);
    }

    public static void clearLightMode(Activity activity, int mode) {
        applyDarkMode(activity, mode);
    }
}
