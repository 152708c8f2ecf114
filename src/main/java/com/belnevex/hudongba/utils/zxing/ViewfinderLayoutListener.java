package com.belnevex.hudongba.utils.zxing;

import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;

import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * Once the scan line has been laid out (its height is known only then), builds the endless
 * animation that moves it down through the 223dp frame, 4dp inside its top and bottom edges; the
 * frame's top is a quarter of the spare screen height, as onWindowFocusChanged places it.
 */
class ViewfinderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CheckTicketNewActivity activity;
    final int screenWidth;
    final int screenHeight;

    ViewfinderLayoutListener(CheckTicketNewActivity activity, int screenWidth, int screenHeight) {
        this.activity = activity;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    @Override
    public void onGlobalLayout() {
        activity.scanLine.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int lineHeight = activity.scanLine.getMeasuredHeight();
        int frameSize = HudongbaUtils.dp2px(activity, 223.0);
        int inset = HudongbaUtils.dp2px(activity, 4.0);
        int frameTop = (screenHeight - frameSize) / 4;
        TranslateAnimation animation = new TranslateAnimation(0f, 0f, frameTop + inset, frameTop + frameSize - lineHeight - inset);
        animation.setDuration(3000L);
        animation.setRepeatCount(-1);
        activity.scanLineAnimation = animation;
        activity.scanLine.setAnimation(animation);
        animation.startNow();
    }
}
