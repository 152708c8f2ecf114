/*
 * On each global layout pass, posts a task that scrolls the form's scroll view to the bottom. The
 * scroll runs later from the view's message queue, not inside the layout callback.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.ViewTreeObserver;

class ScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final JoinOptionFormActivity activity;

    ScrollOnLayoutListener(JoinOptionFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.scrollView.post(new ScrollToBottomTask(this));
    }
}
