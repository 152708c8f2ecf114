/*
 * Opens DistributionUsersDataActivity for one party through ActivityNavigator, carrying the
 * party's id in a Bundle under "promotionId36". The launch uses the fragment's activity rather
 * than the fragment's own startActivity.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.os.Bundle;
import android.view.View;

import com.belnevex.pro.hudongba.activity.marketing.DistributionUsersDataActivity;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class DistributionUsersListener implements View.OnClickListener {

    final PartyMenuListener adapter;
    final AllPartyDataEntity.PartyListBean party;

    DistributionUsersListener(PartyMenuListener partyListAdapter, AllPartyDataEntity.PartyListBean partyListBean) {
        this.adapter = partyListAdapter;
        this.party = partyListBean;
    }

    @Override
    public void onClick(View v) {
        Bundle b = new Bundle();
        // The raw base-36 string is passed, not the numeric form the open and close actions send.
        b.putString("promotionId36", party.getPromotionId36());
        ActivityNavigator.startActivityWithBundle(adapter.fragment.getActivity(), DistributionUsersDataActivity.class, b);
    }
}
