/*
 * Click handler for the edit page that closes it through finishAnimRightOut, so the page leaves
 * with the activity's right-out animation.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

class CloseOnClickListener implements View.OnClickListener {
    final PublishEditActivity activity;

    CloseOnClickListener(PublishEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishAnimRightOut();
    }
}
