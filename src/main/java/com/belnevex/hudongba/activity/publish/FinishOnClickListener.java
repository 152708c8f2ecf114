/*
 * Click handler for the edit page that closes it through finishAnimRightOut, so the page leaves
 * with the right-out animation.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final PublishEditActivity activity;

    FinishOnClickListener(PublishEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishAnimRightOut();
    }
}
