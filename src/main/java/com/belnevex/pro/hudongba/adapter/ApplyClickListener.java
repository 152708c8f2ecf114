/*
 * Forwards a tap on a row's manage area to the adapter's applyCallback, along with the row
 * position, the bean and three views taken from that row's holder.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

// 管理
class ApplyClickListener implements View.OnClickListener {
    final PartyListAdapter parentAdapter;
    final PartyListAdapter.PartyViewHolder holder;
    final int position;
    final AllPartyDataEntity.PartyListBean partyBean;

    ApplyClickListener(PartyListAdapter parentAdapter, int position, PartyListAdapter.PartyViewHolder holder, AllPartyDataEntity.PartyListBean partyBean) {
        this.parentAdapter = parentAdapter;
        this.position = position;
        this.holder = holder;
        this.partyBean = partyBean;
    }

    @Override
    public void onClick(View v) {
        // The holder's own view references are passed so the host can change them directly when
        // the tap arrives.
        parentAdapter.applyCallback.onApplyClick(v, position, holder.manageLayout, holder.applyButton, holder.generalizeButton, partyBean);
    }
}
