/*
 * Starts the scanning-line animation only after the line view has been laid out, because its
 * measured height is needed to keep the line inside the 223dp scan box.
 */
package com.belnevex.hudongba.activity.scan;

import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.belnevex.hudongba.utils.HudongbaUtils;

class ScanLineLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ScanActivity activity;
    final int containerWidth, containerHeight;

    ScanLineLayoutListener(
            final ScanActivity scanActivity,
            final int width,
            final int height) {

        this.activity = scanActivity;
        containerWidth = width;
        containerHeight = height;
    }

    @Override
    public void onGlobalLayout() {
        // Removed at once so that later layout passes do not build and start a second animation.
        activity.captureLineView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int contentViewHeight = activity.captureLineView.getMeasuredHeight();
        // 扫描线左右边距
        int marginLeft = (containerWidth - HudongbaUtils.dp2px(activity, 223.0)) / 2;
        // The box top sits a quarter of the spare height down, e.g. a 1000px container and a 669px
        // box give (1000-669)/4 = 82px, plus a 4dp inset; marginLeft centres the box horizontally
        // using half the spare width.
        int marginTop = (containerHeight - HudongbaUtils.dp2px(activity, 223.0)) / 4 + HudongbaUtils.dp2px(activity, 4.0);
        // The end point is the box bottom minus the line's height and the same 4dp inset, so the
        // line stops inside the box; integer division truncates each offset.
        int marginBottom = (containerHeight - HudongbaUtils.dp2px(activity, 223.0)) / 4 + HudongbaUtils.dp2px(activity, 223.0) - contentViewHeight - HudongbaUtils.dp2px(activity, 4.0);
        activity.captureLineAnimation = new TranslateAnimation(marginLeft, marginLeft, marginTop, marginBottom);
        // Each sweep from top to bottom takes 3000 ms and repeats indefinitely.
        activity.captureLineAnimation.setDuration(3000);
        activity.captureLineAnimation.setRepeatCount(Animation.INFINITE);
        activity.captureLineView.setAnimation(activity.captureLineAnimation);
        activity.captureLineAnimation.startNow();
    }

}
