/*
 * Forwards a tap on a row's cause area to the adapter's statusCallback, passing the holder's
 * causeImage and parentLayout with the position and bean. bindItem attaches this listener only for
 * status "2" rows.
 */
package com.belnevex.pro.hudongba.adapter;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

// 点击原因区域
class StatusClickListener implements View.OnClickListener {
    final PartyListAdapter parentAdapter;
    final PartyListAdapter.PartyViewHolder holder;
    final AllPartyDataEntity.PartyListBean partyBean;
    final int position;

    StatusClickListener(PartyListAdapter parentAdapter, int position, PartyListAdapter.PartyViewHolder holder, AllPartyDataEntity.PartyListBean partyBean) {
        this.parentAdapter = parentAdapter;
        this.position = position;
        this.holder = holder;
        this.partyBean = partyBean;
    }

    @Override
    public void onClick(View v) {
        parentAdapter.statusCallback.onStatusClick(v, position, holder.causeImage, holder.parentLayout, partyBean);
    }
}
