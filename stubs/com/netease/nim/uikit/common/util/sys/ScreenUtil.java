// Stand-in for the NetEase IM UI kit: the screen's size and density (from the system's display).
package com.netease.nim.uikit.common.util.sys;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class ScreenUtil {

    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();

    public static int screenWidth = METRICS.widthPixels;
    public static int screenMin = Math.min(METRICS.widthPixels, METRICS.heightPixels);

    private ScreenUtil() {
    }

    public static int dip2px(float dipValue) {
        return (int) (dipValue * METRICS.density + 0.5f);
    }
}
