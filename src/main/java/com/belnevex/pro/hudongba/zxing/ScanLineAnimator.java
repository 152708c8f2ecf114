/*
 * Waits until the scan line has been laid out, so its measured height is known, then starts an
 * endlessly repeating 3-second vertical slide of the line inside the 223 dp scan box.
 */
package com.belnevex.pro.hudongba.zxing;

import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;

import com.belnevex.hudongba.utils.HudongbaUtils;

class ScanLineAnimator implements ViewTreeObserver.OnGlobalLayoutListener {
    final ScanActivity activity;
    final int screenHeight;

    ScanLineAnimator(ScanActivity activity, int screenHeight) {
        this.activity = activity;
        this.screenHeight = screenHeight;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.scanLine.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int lineHeight = this.activity.scanLine.getMeasuredHeight();
        int fromY = (this.screenHeight - HudongbaUtils.dp2px(this.activity, 223.0D)) / 4 + HudongbaUtils.dp2px(this.activity, 4.0D);
        int toY = (this.screenHeight - HudongbaUtils.dp2px(this.activity, 223.0D)) / 4 + HudongbaUtils.dp2px(this.activity, 223.0D) - lineHeight - HudongbaUtils.dp2px(this.activity, 4.0D);
        TranslateAnimation animation = new TranslateAnimation(0.0F, 0.0F, fromY, toY);
        this.activity.animation = animation;
        this.activity.animation.setDuration(3000L);
        this.activity.animation.setRepeatCount(-1);
        this.activity.scanLine.setAnimation(this.activity.animation);
        this.activity.animation.startNow();
    }
}
