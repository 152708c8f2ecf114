package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

//活动位置点击监听器
class PartyPositionClickListener implements View.OnClickListener {

    final AllPartyDataEntity.PartyListBean party;
    /**
     * This is the position captured when the listener was built. Rebuild the listener after the
     * list changes, or a stale index reaches setSelectedParty.
     */
    final int position;
    final PartyListAdapter holder;

    PartyPositionClickListener(PartyListAdapter holder, AllPartyDataEntity.PartyListBean party, int position) {
        this.holder = holder;
        this.party = party;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MarketingAllPartyFragment.setSelectedParty(holder.fragment, party, position);
    }
}
