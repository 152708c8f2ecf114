/*
 * Converts the party's base-36 promotion id to a long and asks the fragment to load its records
 * using the decimal text.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

/**
 * 查看数据点击监听器
 */
class ViewStatsClickListener implements View.OnClickListener {

    final AllPartyDataEntity.PartyListBean party;
    final PartyMenuListener holder;

    ViewStatsClickListener(PartyMenuListener holder, AllPartyDataEntity.PartyListBean party) {
        this.holder = holder;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        // Example, if base36ToLong reads standard base 36: "10" becomes 36, so loadPartyRecord
        // receives "36".
        long activityId = HudongbaUtils.base36ToLong(party.getPromotionId36());
        holder.fragment.loadPartyRecord(String.valueOf(activityId));
    }
}
