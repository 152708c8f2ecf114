package com.belnevex.hudongba.activity.manage;

import android.view.View;

import com.belnevex.hudongba.utils.StatisticsUtils;

class PartyAgainClickListener implements View.OnClickListener {
    final PartyManagerActivity activity;

    PartyAgainClickListener(PartyManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event is logged before loadDetails, so it is recorded even if the reload fails.
        StatisticsUtils.onEvent("sponsor_management_party_again");
        activity.loadDetails();
    }
}
