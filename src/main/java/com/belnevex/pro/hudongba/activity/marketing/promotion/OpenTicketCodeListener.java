/*
 * Opens the ticket code settings screen for a party. It starts TicketCodeSettingForProActivity
 * through the host fragment with the party's promotionId36 under the key "activityId".
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.TicketCodeSettingForProActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

/**
 * TicketCodeSettingForProActivity
 * 进入票码设置
 */
class OpenTicketCodeListener implements View.OnClickListener {
    final PartyMenuListener fragment;
    final AllPartyDataEntity.PartyListBean party;

    OpenTicketCodeListener(PartyMenuListener fragment, AllPartyDataEntity.PartyListBean party) {
        this.fragment = fragment;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.fragment.getActivity(), TicketCodeSettingForProActivity.class);
        // No "from" extra is added, and that alone sets this apart from
        // OpenFissionTicketCodeListener's launch of the same screen.
        intent.putExtra("activityId",party.getPromotionId36());
        fragment.fragment.startActivity(intent);
    }
}
