/*
 * Links the end of a flip animation back to the fragment: when the animation finishes, it calls
 * showRandomRecommend with the count given at construction, so a new set appears only after the
 * flip; start and repeat do nothing.
 */
package com.belnevex.hudongba.home;

import android.view.animation.Animation;

/**
 * @Description：  换一组 翻转动画 Listener
 */

class FlipAnimationListener implements Animation.AnimationListener {

    private final HomeAttentionFragment homeFragment;
    private final int currentId;

    FlipAnimationListener(HomeAttentionFragment homeFragment, int currentId) {
        this.homeFragment = homeFragment;
        this.currentId = currentId;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        homeFragment.showRandomRecommend(currentId);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
