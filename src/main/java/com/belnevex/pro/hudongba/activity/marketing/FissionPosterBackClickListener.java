/*
 * Back-button handler for the poster screen that closes the activity with its right-out finishing
 * animation.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

class FissionPosterBackClickListener implements View.OnClickListener {
    final FissionPosterActivity activity;

    FissionPosterBackClickListener(FissionPosterActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public void onClick(View v) {
        this.activity.finishAnimRightOut();
    }
}
