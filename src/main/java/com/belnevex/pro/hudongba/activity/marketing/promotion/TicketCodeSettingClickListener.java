/*
 * Opens TicketCodeSettingActivity for the party, passing its base-36 promotion id as the
 * activityId extra and starting it from the fragment.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.TicketCodeSettingActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

/**
 * 核销码管理点击监听器
 */
class TicketCodeSettingClickListener implements View.OnClickListener {

    final AllPartyDataEntity.PartyListBean party;
    final PartyMenuListener holder;

    TicketCodeSettingClickListener(PartyMenuListener holder, AllPartyDataEntity.PartyListBean party) {
        this.holder = holder;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.fragment.getActivity(), TicketCodeSettingActivity.class);
        // No "from" extra is set, unlike TicketCodeProClickListener, which adds "luckDraw" for its
        // activity.
        intent.putExtra("activityId", party.getPromotionId36());
        holder.fragment.startActivity(intent);
    }
}
