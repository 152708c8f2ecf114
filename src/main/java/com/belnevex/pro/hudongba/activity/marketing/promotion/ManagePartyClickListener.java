/*
 * Opens the party's detail through the fragment's adapter, tagging the request "manageParty" with
 * "4".
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

/**
 * 活动管理点击监听器
 */
class ManagePartyClickListener implements View.OnClickListener {

    final AllPartyDataEntity.PartyListBean party;
    final PartyMenuListener holder;

    ManagePartyClickListener(PartyMenuListener holder, AllPartyDataEntity.PartyListBean party) {
        this.holder = holder;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        // While the adapter is null, the tap does nothing and shows no message.
        if (holder.fragment.adapter != null) {
            holder.fragment.adapter.openPartyDetail(party, "manageParty", "4");
        }
    }
}
