package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

/**
 * 管理活动
 */
class ManagePartyListener implements View.OnClickListener {
    final PartyMenuListener fragment;
    final AllPartyDataEntity.PartyListBean party;

    ManagePartyListener(PartyMenuListener fragment, AllPartyDataEntity.PartyListBean party) {
        this.fragment = fragment;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        // Without an adapter the click does nothing. "manageParty" and "5" are passed to it
        // unchanged.
        if (fragment.fragment.adapter != null) {
            fragment.fragment.adapter.openPartyDetail(party, "manageParty", "5");
        }
    }
}
