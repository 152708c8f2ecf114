/*
 * Drives the close animation: the dot row disappears as it starts, and the page closes only when
 * it ends, so closing never cuts the animation short.
 */
package com.belnevex.hudongba.activity;

import android.view.View;
import android.view.animation.Animation;

class PostCloseAnimationListener implements Animation.AnimationListener {
    final TabPostNewActivity activity;

    PostCloseAnimationListener(TabPostNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.closePage();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        activity.dotLayout.setVisibility(View.GONE);
    }
}
