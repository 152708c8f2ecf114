/*
 * Confirming counterpart of the cancel listener: it records its statistics event, then asks
 * VoteManagerActivity to reload the vote info through refreshVoteInfo.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

class VoteAgainClickListener implements View.OnClickListener {
    final VoteManagerActivity activity;

    VoteAgainClickListener(VoteManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsUtils.onEvent("sponsor_management_vote_again");
        // The event is logged before the refresh starts.
        activity.refreshVoteInfo();
    }
}
