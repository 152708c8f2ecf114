/*
 * On the first layout pass, gives the target view the status bar's height when the scan screen's
 * root fills the full screen height, so the content below it clears the bar.
 */
package com.belnevex.hudongba.activity.scan;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 扫一扫界面适配状态栏
 */
class ScanLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ScanActivity scanActivity;
    final View targetView;

    ScanLayoutListener(ScanActivity scanActivity, View view) {
        this.scanActivity = scanActivity;
        this.targetView = view;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes the adjustment run once rather than on every later layout.
        scanActivity.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        //如果rootView的高度等于手机屏幕高度，即状态栏允许被遮挡
        if (scanActivity.rootView.getMeasuredHeight() == HudongbaUtils.getScreenSize()[1]) {
            ViewGroup.LayoutParams targetViewParams = targetView.getLayoutParams();
            targetViewParams.height = HudongbaUtils.getStatusBarHeight(scanActivity);
            targetView.setLayoutParams(targetViewParams);
        }
    }
}
