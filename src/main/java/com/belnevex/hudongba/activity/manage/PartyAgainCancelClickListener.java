package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

class PartyAgainCancelClickListener implements android.view.View.OnClickListener {
    final PartyManagerActivity activity;

    PartyAgainCancelClickListener(PartyManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel event is recorded; unlike PartyAgainClickListener, no reload starts.
        StatisticsUtils.onEvent("sponsor_management_party_again_no");

    }
}
