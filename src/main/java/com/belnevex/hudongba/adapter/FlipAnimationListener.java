/*
 * Passes the end of a flip animation on to the owning FocusOrganizerAdapter's end listener, with
 * the swap position fixed at construction.
 */
package com.belnevex.hudongba.adapter;

import android.view.animation.Animation;

class FlipAnimationListener implements Animation.AnimationListener {
    final FocusOrganizerAdapter owner;
    final int swapPos;

    FlipAnimationListener(FocusOrganizerAdapter owner, int swapPos) {
        this.owner = owner;
        this.swapPos = swapPos;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The listener is read when the animation ends, not when it is created, so a change made
        // during the flip takes effect. With none set, the end is ignored.
        if (owner.animationEndListener != null) {
            owner.animationEndListener.onAnimationEnd(swapPos);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
