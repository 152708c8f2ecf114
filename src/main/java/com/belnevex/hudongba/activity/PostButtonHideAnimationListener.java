/*
 * Hides the post button once its hide animation finishes; INVISIBLE keeps its space in the layout,
 * unlike GONE.
 */
package com.belnevex.hudongba.activity;

import android.view.View;
import android.view.animation.Animation;

class PostButtonHideAnimationListener implements Animation.AnimationListener {
    final TabPostNewActivity activity;

    PostButtonHideAnimationListener(TabPostNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.radioPostButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
