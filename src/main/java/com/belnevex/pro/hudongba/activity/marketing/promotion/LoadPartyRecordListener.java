/*
 * Click handler that converts the row's base-36 promotion id to a decimal string and asks the
 * fragment to load that party's record, which the fragment requests through PartyDetailRequest.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

class LoadPartyRecordListener implements View.OnClickListener {

    final PartyMenuListener parent;
    final AllPartyDataEntity.PartyListBean bean;

    LoadPartyRecordListener(PartyMenuListener parent, AllPartyDataEntity.PartyListBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        String promotionId36 = bean.getPromotionId36();
        parent.fragment.loadPartyRecord(String.valueOf(HudongbaUtils.base36ToLong(promotionId36)));
    }
}
