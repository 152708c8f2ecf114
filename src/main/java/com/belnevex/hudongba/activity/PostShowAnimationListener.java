/*
 * Runs the publish page's opening animation. At start the given dots view is shown and every badge
 * image hidden. At end dotLayout is shown, PostBadgeHandler sets badges 200 ms later and
 * layoutDone becomes true.
 */
package com.belnevex.hudongba.activity;

import android.view.View;
import android.view.animation.Animation;

class PostShowAnimationListener implements Animation.AnimationListener {
    final View dots;
    final TabPostNewActivity activity;

    PostShowAnimationListener(TabPostNewActivity activity, View view) {
        this.activity = activity;
        this.dots = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.dots.setVisibility(View.VISIBLE);
        for (int i = 0; i < activity.postImages.size(); i++) {
            activity.postImages.get(i).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.dotLayout.setVisibility(View.VISIBLE);
        // The no-argument Handler binds to the calling thread's Looper, here the one delivering
        // the animation callback.
        new PostBadgeHandler(this).sendEmptyMessageDelayed(0, 200L);
        activity.layoutDone = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
