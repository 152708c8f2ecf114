package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

/**
 * 管理活动
 */
class ManagePartyListener implements View.OnClickListener {
    final PartyListAdapter fragment;
    final AllPartyDataEntity.PartyListBean party;

    ManagePartyListener(PartyListAdapter fragment, AllPartyDataEntity.PartyListBean party) {
        this.fragment = fragment;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        // The listener may be unset, in which case the click does nothing. "manageParty" and "5"
        // are passed to it unchanged.
        if (fragment.owner.listener != null) {
            fragment.owner.listener.onItemAction(party, "manageParty", "5");
        }
    }
}
