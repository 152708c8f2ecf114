/*
 * Scrolls the activity's scroll view vertically to the add-option button's bottom edge, measured
 * in its parent's coordinates when the task runs.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

class EditVoteScrollRunnable implements Runnable {

    final EditVoteActivity activity;

    EditVoteScrollRunnable(EditVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View scrollView = activity.scrollView;
        int offset = activity.addOptionButton.getBottom();
        scrollView.scrollTo(0, offset);
    }
}
