/*
 * Click handler with no prompt of its own. It passes its party straight to the host fragment's
 * loadPartyDetail, then calls DialogHelper.dismissDialog, the same two steps the confirm handlers
 * of the two-step delete flows take.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * 删除活动
 */
class DeletePartyListener3 implements View.OnClickListener {
    final PartyMenuListener fragment;
    final AllPartyDataEntity.PartyListBean party;

    DeletePartyListener3(PartyMenuListener fragment, AllPartyDataEntity.PartyListBean party) {
        this.fragment = fragment;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        fragment.fragment.loadPartyDetail(party);
        DialogHelper.dismissDialog();
    }
}
