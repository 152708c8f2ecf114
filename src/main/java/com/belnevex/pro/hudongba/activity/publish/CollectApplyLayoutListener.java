/*
 * Whenever the view tree finishes a layout pass, this listener posts a ScrollToBottomRunnable to
 * the activity's scroll view, so the runnable runs after the current pass completes.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.ViewTreeObserver;

class CollectApplyLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final CollectApplyInfoActivity activity;

    CollectApplyLayoutListener(CollectApplyInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.scrollView.post(new ScrollToBottomRunnable(this));
    }
}
