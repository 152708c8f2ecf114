/*
 * Click listener tied to UsedRecommendCardActivity whose onClick body is empty, so the clicks it
 * receives do nothing.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

 class NoOpClickListener implements View.OnClickListener {
    final UsedRecommendCardActivity activity;

    NoOpClickListener(UsedRecommendCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
