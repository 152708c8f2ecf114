/*
 * Animator listener tied to a ScrollAwareFABBehavior and one view. When the animation starts it
 * sets the behavior's hidden flag to true, and when it ends it calls the behavior's showView with
 * that view. Cancel and repeat events do nothing here.
 */
package com.belnevex.hudongba.view;

import android.animation.Animator;
import android.view.View;

/**
 * @desc 浮动按钮动画的监听
 */

class FabAnimatorListener implements Animator.AnimatorListener {
    final ScrollAwareFABBehavior behavior;
    final View view;

    FabAnimatorListener(ScrollAwareFABBehavior behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        behavior.hidden = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        behavior.showView(view);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
