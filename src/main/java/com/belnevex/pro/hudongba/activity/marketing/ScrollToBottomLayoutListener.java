/*
 * After each global layout pass, posts a ScrollToBottomRunnable so the EditFormActivity scroll
 * view moves to its bottom once the pending layout is done.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.ViewTreeObserver;

class ScrollToBottomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EditFormActivity activity;

    ScrollToBottomLayoutListener(EditFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.scrollView.post(new ScrollToBottomRunnable(this));
    }
}
