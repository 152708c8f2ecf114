/*
 * Runs once after the scan screen's first layout pass. It unregisters itself, and when the root
 * view measures exactly the full screen height it shrinks the given view to the status-bar height.
 * Only then does it ask the activity to check camera permission, so the camera starts after sizes
 * are known.
 */
package com.belnevex.pro.hudongba.zxing;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.belnevex.hudongba.utils.HudongbaUtils;

class ScanLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ScanActivity activity; final View view;

    ScanLayoutListener(ScanActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        // When the layout fills the whole screen, size the view to the status bar height
        int measuredHeight = this.activity.rootView.getMeasuredHeight();
        if(measuredHeight == HudongbaUtils.getScreenSize()[1]) {
            ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
            layoutParams.height = HudongbaUtils.getStatusBarHeight(this.activity);
            this.view.setLayoutParams(layoutParams);
        }

        this.activity.checkCameraPermission();
    }
}
