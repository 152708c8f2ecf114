/*
 * Cancel listener for VoteManagerActivity: it only records the statistics event for declining to
 * vote again and touches no other state.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

 class VoteAgainCancelClickListener implements View.OnClickListener {
    final VoteManagerActivity activity;

    VoteAgainCancelClickListener(VoteManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtils.onEvent("sponsor_management_vote_again_no");
    }
}
