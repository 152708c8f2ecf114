/*
 * Sets the status bar's background and the contrast of its icons. getStatusBarMode checks MIUI
 * first, then Flyme, then the API level. setLightStatusBar and applyDarkMode do nothing for
 * MODE_NONE; for any other mode they make the same StatusBarUtil.setDarkStatusIcon call. The
 * background setters call initStatusBar first so that the window draws the colour set on it.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色和文字模式。模式（getStatusBarMode）：1 为 MIUI，2 为 Flyme，3 为 Android 6.0 以上，
 * 0 为不能设置深色文字的系统（这时只设颜色）。
 */
public class StatusBarColorUtils {

    public static final int MODE_NONE = 0;
    public static final int MODE_MIUI = 1;
    public static final int MODE_FLYME = 2;
    public static final int MODE_ANDROID_M = 3;

    protected StatusBarColorUtils() {
    }

    /**
     * 能设置状态栏深色文字的方式，见类说明
     */
    public static int getStatusBarMode(Activity activity) {
        // The order matters: a MIUI device on Android 6.0 or later gets MODE_MIUI, not
        // MODE_ANDROID_M.
        if (StatusBarUtil.isMiuiRom()) return MODE_MIUI;
        // hasSmartBar stands as the Flyme check.
        if (StatusBarUtil.hasSmartBar()) return MODE_FLYME;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) return MODE_ANDROID_M;
        return MODE_NONE;
    }

    /**
     * Same value as getStatusBarMode. getLightStatusBarType below is the same as well.
     */
    public static int getLightModeType(Activity activity) {
        return getStatusBarMode(activity);
    }

    public static int getLightStatusBarType(Activity activity) {
        return getStatusBarMode(activity);
    }

    /**
     * 由应用绘制状态栏背景
     */
    public static void initStatusBar(Activity activity) {
        Window window = activity.getWindow();
        // Clearing the translucent flag and setting FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what
        // makes the window's setStatusBarColor take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * 状态栏背景设为颜色资源 colorRes
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        initStatusBar(activity);
        // colorRes must be a colour resource id, not an ARGB value, because it is resolved through
        // getResources().getColor.
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
    }

    /**
     * 透明状态栏，内容延伸到状态栏下面
     */
    public static void setTransparent(Activity activity) {
        initStatusBar(activity);
        View decor = activity.getWindow().getDecorView();
        // ORs the new flags into the current ones so earlier system UI flags are kept.
        // LAYOUT_FULLSCREEN lays content under the status bar, and LAYOUT_STABLE keeps the insets
        // from changing.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setTranslucent(Activity activity) {
        setTransparent(activity);
    }

    public static void setTranslucentStatus(Activity activity) {
        setTransparent(activity);
    }

    /**
     * 状态栏文字和图标设为深色（浅色背景用），mode 为 getStatusBarMode 的值
     */
    public static void setLightStatusBar(Activity activity, int mode) {
        // mode is only checked against zero; 1, 2 and 3 all lead to the same call.
        if (mode == MODE_NONE) return;
        StatusBarUtil.setDarkStatusIcon(true, activity);
    }

    public static void setLightMode(Activity activity, int mode) {
        setLightStatusBar(activity, mode);
    }

    public static void applyLightMode(Activity activity, int mode) {
        setLightStatusBar(activity, mode);
    }

    public static void applyStatusBarMode(Activity activity, int mode) {
        setLightStatusBar(activity, mode);
    }

    public static void setStatusBarMode(Activity activity, int mode) {
        setLightStatusBar(activity, mode);
    }

    /**
     * 状态栏文字和图标恢复浅色（深色背景用）
     */
    public static void applyDarkMode(Activity activity, int mode) {
        // As in setLightStatusBar, any non-zero mode makes the same call, here with false.
        if (mode == MODE_NONE) return;
        StatusBarUtil.setDarkStatusIcon(false, activity);
    }
}
