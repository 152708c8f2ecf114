/*
 * Finish button of the review-success dialog. It returns result code 101 with refresh set to "1"
 * and closes the drill-card activity.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.view.View;

class ReviewFinishClickListener implements View.OnClickListener {
    final DrillCardReviewCallback parentCallback;

    ReviewFinishClickListener(DrillCardReviewCallback parentCallback) {
        this.parentCallback = parentCallback;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("refresh", "1");
        parentCallback.activity.setResult(101, intent);
        parentCallback.activity.finish();
    }
}
