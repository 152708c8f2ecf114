/*
 * Shows the splash countdown view and sends message 10000 to SplashActivity's handler as soon as
 * the fade-in animation starts. It reaches the activity through the SplashAdHandler that created
 * it; the end and repeat callbacks do nothing.
 */
package com.belnevex.hudongba.activity;

import android.view.View;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final SplashAdHandler handler;

    SplashAnimationListener(SplashAdHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        handler.activity.countdownView.setVisibility(View.VISIBLE);
        handler.activity.handler.sendEmptyMessage(10000);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
