/*
 * Opens FissionDataOverviewActivity for a party, with no dialog involved. It passes the party's
 * promotionId36 as an Intent extra and starts the screen through the host fragment rather than
 * ActivityNavigator.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.pro.hudongba.activity.publish.FissionDataOverviewActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;

class OpenFissionOverviewListener implements View.OnClickListener {
    final PartyMenuListener fragment;
    final AllPartyDataEntity.PartyListBean party;

    OpenFissionOverviewListener(PartyMenuListener fragment, AllPartyDataEntity.PartyListBean party) {
        this.fragment = fragment;
        this.party = party;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.fragment.getActivity(), FissionDataOverviewActivity.class);
        // This is the only extra, and the id from the party is put as is, even when it is null.
        intent.putExtra("promotionId36",party.getPromotionId36());
        fragment.fragment.startActivity(intent);
    }
}
