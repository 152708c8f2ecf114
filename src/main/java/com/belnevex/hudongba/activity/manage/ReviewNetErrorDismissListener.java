/*
 * Dismiss listener for the review network-error dialog; its onClick does nothing, so the screen
 * stays open.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

class ReviewNetErrorDismissListener implements View.OnClickListener {
    final DrillCardReviewCallback parentCallback;

    ReviewNetErrorDismissListener(DrillCardReviewCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onClick(View v) {

    }
}
