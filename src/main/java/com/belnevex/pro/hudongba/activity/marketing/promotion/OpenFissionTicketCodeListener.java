/*
 * Opens TicketCodeSettingForProActivity for a fission party. It sends "from" set to "fission" and
 * the party's promotionId36 under the key "activityId".
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.TicketCodeSettingForProActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

class OpenFissionTicketCodeListener implements View.OnClickListener {
    final PartyMenuListener fragment;
    final AllPartyDataEntity.PartyListBean party;

    OpenFissionTicketCodeListener(PartyMenuListener fragment, AllPartyDataEntity.PartyListBean party) {
        this.fragment = fragment;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.fragment.getActivity(), TicketCodeSettingForProActivity.class);
        // The "from" extra is the only difference from OpenTicketCodeListener, which opens the
        // same screen without it.
        intent.putExtra("from","fission");
        // This is the same id the other handlers send, but under the key "activityId" instead of
        // "promotionId36".
        intent.putExtra("activityId", party.getPromotionId36());
        fragment.fragment.startActivity(intent);
    }
}
