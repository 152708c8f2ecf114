/*
 * Reads the screen width in pixels and the density factor from the given context's display
 * metrics; a null context throws.
 */
package com.sensetime.admob.utils;

import android.content.Context;

/**
 * Screen metrics.
 */
public class DeviceUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
