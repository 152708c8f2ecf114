/*
 * Runs on the first layout pass of popLayout. It records the laid-out height in the activity's
 * popHeight, then animates translationY from minus that height to 0 over 200 milliseconds.
 */
package com.belnevex.hudongba.activity.mine;

import android.animation.ObjectAnimator;
import android.view.ViewTreeObserver;

// Slides the popup layout in from above once its height is known.
class ViewLayoutAnimator implements ViewTreeObserver.OnGlobalLayoutListener {
    final MassSmsTemplateActivity activity;

    ViewLayoutAnimator(MassSmsTemplateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed before anything else so the animation runs only once. Otherwise
        // every later layout pass would restart it.
        activity.popLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // The height is read here rather than earlier because it is only known once layout has
        // happened.
        activity.popHeight = activity.popLayout.getHeight();
        ObjectAnimator.ofFloat(activity.popLayout, "translationY", new float[]{-activity.popHeight, 0.0f}).setDuration(200).start();
    }
}
