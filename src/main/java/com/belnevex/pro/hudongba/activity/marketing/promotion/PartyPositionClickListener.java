/*
 * Passes the tapped party and its list position to the fragment's setSelectedParty.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

//活动位置点击监听器
class PartyPositionClickListener implements View.OnClickListener {

    final AllPartyDataEntity.PartyListBean party;
    /**
     * The list index captured at construction and passed unchanged with the party.
     */
    final int position;
    final PartyMenuListener holder;

    PartyPositionClickListener(PartyMenuListener holder, AllPartyDataEntity.PartyListBean party, int position) {
        this.holder = holder;
        this.party = party;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        holder.fragment.setSelectedParty(party, position);
    }
}
