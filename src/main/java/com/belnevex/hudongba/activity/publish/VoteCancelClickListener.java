/*
 * Closes the vote publish page on click by calling showEmpty and then exitWithAnimation on the
 * owning activity.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

/** 直接关闭页面 */
class VoteCancelClickListener implements View.OnClickListener {

    final NewTempleteVoteActivity activity;

    VoteCancelClickListener(NewTempleteVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showEmpty();
        activity.exitWithAnimation();
    }
}
