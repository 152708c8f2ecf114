/*
 * Makes the status bar translucent and adds a hidden, full-width strip to the top of the window's
 * decor view; pages show or hide the strip and set its colour or image.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 半透明状态栏下面的着色条：在窗口顶部放一个状态栏高度的 View，颜色由页面设置，
 * 打开着色时才显示。
 */
public class StatusBarHelper {

    private final View tintView;

    public StatusBarHelper(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        tintView = new View(activity);
        // The height comes from HudongbaUtils.getStatusBarHeight, so the strip covers only the
        // status bar area.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                HudongbaUtils.getStatusBarHeight(activity));
        params.gravity = android.view.Gravity.TOP;
        tintView.setLayoutParams(params);
        // The strip starts GONE, so it takes no space until tint is enabled.
        tintView.setVisibility(View.GONE);
        decor.addView(tintView);
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        tintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    /**
     * 着色条的颜色（颜色或图片资源）
     */
    public void setStatusBarTintResource(int resId) {
        tintView.setBackgroundResource(resId);
    }
}
