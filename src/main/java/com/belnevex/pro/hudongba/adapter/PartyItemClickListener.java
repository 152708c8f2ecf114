/*
 * Forwards a tap on a row's share area to the adapter's partyItemCallback, together with the
 * position and bean captured when the row was bound. What the tap then does is left to the host.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

// 点击分享
class PartyItemClickListener implements View.OnClickListener {
    final PartyListAdapter parentAdapter;
    final int position;
    final AllPartyDataEntity.PartyListBean partyBean;

    PartyItemClickListener(PartyListAdapter parentAdapter, int position, AllPartyDataEntity.PartyListBean partyBean) {
        this.parentAdapter = parentAdapter;
        this.position = position;
        this.partyBean = partyBean;
    }

    @Override
    public void onClick(View v) {
        parentAdapter.partyItemCallback.onPartyItemClick(v, position, partyBean);
    }
}
