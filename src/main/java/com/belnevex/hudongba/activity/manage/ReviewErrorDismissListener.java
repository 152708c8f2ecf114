/*
 * Dismiss listener for the review data-error dialog; its onClick does nothing, so the screen stays
 * open.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

class ReviewErrorDismissListener implements View.OnClickListener {
    final DrillCardReviewCallback parentCallback;

    ReviewErrorDismissListener(DrillCardReviewCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onClick(View v) {

    }
}
