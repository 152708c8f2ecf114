package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.TicketCodeSettingForProActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

/**
 * Opens TicketCodeSettingForProActivity for one group party, passing its promotionId36 under the
 * key activityId. The intent is built from the fragment's activity but started through the
 * fragment.
 */
class TicketCodeGroupPartyListener implements View.OnClickListener {
    private final AllPartyDataEntity.PartyListBean bean;
    private final PartyMenuListener holder;

    TicketCodeGroupPartyListener(PartyMenuListener holder,
                                 AllPartyDataEntity.PartyListBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.fragment.getActivity(), TicketCodeSettingForProActivity
                .class);
        // The receiving screen gets the promotion id under the name activityId, not promotionId36.
        intent.putExtra("activityId", bean.getPromotionId36());
        holder.fragment.startActivity(intent);
    }
}
