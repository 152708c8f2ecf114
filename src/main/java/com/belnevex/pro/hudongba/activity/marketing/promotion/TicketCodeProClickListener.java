/*
 * Opens TicketCodeSettingForProActivity for the party. It marks the request with from="luckDraw"
 * and passes the promotion id as activityId.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.TicketCodeSettingForProActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

/**
 * 抽奖核销码管理点击监听
 */
class TicketCodeProClickListener implements View.OnClickListener {

    final AllPartyDataEntity.PartyListBean party;
    final PartyMenuListener holder;

    TicketCodeProClickListener(PartyMenuListener holder, AllPartyDataEntity.PartyListBean party) {
        this.holder = holder;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.fragment.getActivity(), TicketCodeSettingForProActivity.class);
        intent.putExtra("from", "luckDraw");
        // Despite the extra's name, it carries the unconverted base-36 id, not the decimal form
        // ViewStatsClickListener builds.
        intent.putExtra("activityId", party.getPromotionId36());
        // Started through the fragment, with no result requested.
        holder.fragment.startActivity(intent);
    }
}
