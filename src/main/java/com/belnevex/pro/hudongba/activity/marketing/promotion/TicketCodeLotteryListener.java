/*
 * Opens TicketCodeSettingForProActivity for a lottery party, with its promotionId36 under
 * activityId. The extra from set to "luckDraw" is the only difference from
 * TicketCodeGroupPartyListener.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.TicketCodeSettingForProActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

class TicketCodeLotteryListener implements View.OnClickListener {
    private final AllPartyDataEntity.PartyListBean bean;
    private final PartyMenuListener holder;

    TicketCodeLotteryListener(PartyMenuListener holder,
                              AllPartyDataEntity.PartyListBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.fragment.getActivity(),
                TicketCodeSettingForProActivity.class);
        // TicketCodeGroupPartyListener sends no from extra, so this value is what sets the two
        // launches apart.
        intent.putExtra("from", "luckDraw");
        intent.putExtra("activityId", bean.getPromotionId36());
        holder.fragment.startActivity(intent);
    }
}
