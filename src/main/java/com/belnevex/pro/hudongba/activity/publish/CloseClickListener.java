/*
 * Close button handler for the vote activity. It dismisses the dialog held by DialogHelper first,
 * so the dialog is closed before the screen finishes with the right-out animation.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.view.View;

import com.belnevex.pro.hudongba.utils.DialogHelper;

class CloseClickListener implements View.OnClickListener {
    final CreationVotePatryActivity activity;

    CloseClickListener(CreationVotePatryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DialogHelper.dismissDialog();
        activity.finishAnimRightOut();
    }
}
